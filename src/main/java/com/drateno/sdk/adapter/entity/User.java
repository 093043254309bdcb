package com.drateno.sdk.adapter.entity;

/**
 * The player who pays, as the account service knows them.
 */
public class User {
}

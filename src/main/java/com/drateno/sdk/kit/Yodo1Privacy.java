package com.drateno.sdk.kit;

/**
 * The player's privacy choices, handed by the game to the SDK and on to its analytics.
 */
public class Yodo1Privacy {
}

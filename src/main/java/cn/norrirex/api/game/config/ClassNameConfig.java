/*
 * A single constant naming the class to load for ad logging by default.
 */
package cn.norrirex.api.game.config;

public class ClassNameConfig {
	/** The ad-log class used when the settings name none; optional, not in this build. */
	public static final String DEFAULT_LOG_CLASS = "cn.norrirex.api.game.main.MySendLog";
}

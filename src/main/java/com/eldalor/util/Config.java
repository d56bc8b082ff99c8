/*
 * Holds the shared preference name used for the submit record count.
 */
package com.eldalor.util;

/**
 * 配置接口
 */
public interface Config {
	public final static String SHARE_PREFER_OF_SUBMIT_RECORD = "recordCountPrefer";
}

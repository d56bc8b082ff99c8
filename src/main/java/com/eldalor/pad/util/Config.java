/*
 * Holds URL constants for the pad code; interface fields are implicitly static and final.
 */
package com.eldalor.pad.util;

public interface Config {
	
	 String SCHOOL_PATH = com.eldalor.util.Constants.VALIDATE_URL;
	  String CANCEL_TASK = "http://192.168.1.114:8087/Service.ashx?actionname=01-13";
	
}

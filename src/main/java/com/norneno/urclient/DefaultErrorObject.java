/*
 * Holds an error reply's message, tag, error flag and data entries.
 */
package com.norneno.urclient;

public class DefaultErrorObject {
	public String message = "0";
	public String tag = "0";
	public boolean error = false;
	public Data[] data;
	public class Data {
		
	}
}

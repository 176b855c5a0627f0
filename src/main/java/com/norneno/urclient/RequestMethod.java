/*
 * Integer codes for HTTP methods, numbering GET through PATCH from 0 to 7.
 */
package com.norneno.urclient;

class RequestMethod {
	
	public static final int	Method_GET = 0;
	public static final int	Method_POST = 1;
	public static final int	Method_PUT = 2;
	public static final int	Method_DELETE = 3;
	public static final int	Method_HEAD = 4;
	public static final int	Method_OPTIONS = 5;
	public static final int	Method_TRACE = 6;
	public static final int	Method_PATCH = 7;
	/**
	 * A negative value marks a method that matches none of the codes above.
	 */
	public static final int	Method_UNDEFINED = -2;
	
}

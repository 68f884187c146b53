/*
 * Result codes, mostly HTTP status values, with -1 marking no network, passed under the
 * response_code key.
 */
package com.quaberen.util;

public class ResponseConstants {
	public static final String RESPONSE_CODE_BUNDLE_KEY = "response_code";
	public static final int RESPONSE_SUCCESS = 200;
	public static final int RESPONSE_ERROR = 400;
	public static final int RESPONSE_EMPTY_PAGE = 204;
	public static final int RESPONSE_NO_INTERNET = -1;
}

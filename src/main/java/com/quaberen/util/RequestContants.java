/*
 * Parameter key strings for API requests: series id, paging, date-time, order type and format.
 */
package com.quaberen.util;

public class RequestContants {
	public static final String API_KEY_SERIES_ID = "series_id";
	public static final String API_KEY_PAGE = "page";
	public static final String API_KEY_PER_PAGE = "per_page";
	public static final String API_KEY_DATETIME = "datetime";
	public static final String API_KEY_ORDER_TYPE = "order_type";
	public static final String API_KEY_FORMAT = "format";
}

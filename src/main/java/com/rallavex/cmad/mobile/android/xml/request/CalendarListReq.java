/*
 * Maps a CalendarListReq element to a numeric status code, a calendar list carried as a single
 * string, and a reason string. All three are optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CalendarListReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class CalendarListReq {
	
	/**
	 * This is an int, so a missing statusCode reads as 0, the same as an explicit 0.
	 */
	@Element(required = false)
	private int statusCode;
	
	/**
	 * The calendar list arrives as one string and is stored as-is. Nothing here parses or checks
	 * it.
	 */
	@Element(required = false)
	private String calendarList;

	/**
	 * Null when omitted.
	 */
	@Element(required = false)
	private String reason;	

	public void setStatusCode(int statusCode){
		this.statusCode = statusCode;
	}
	public int getStatusCode(){
		return statusCode;
	}

	
	public void setCalendarList(String calendarList){
		this.calendarList = calendarList;
	}
	public String getCalendarList(){
		return calendarList;
	}

	
	public void setReason(String reason){
		this.reason = reason;
	}
	public String getReason(){
		return reason;
	}	
	
}

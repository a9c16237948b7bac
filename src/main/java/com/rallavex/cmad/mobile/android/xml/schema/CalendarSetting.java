/*
 * Holds the calendar settings as the CalendarSetting XML element. It covers an enable flag, the
 * exchange server, AD login use and email address, the interface choice, the alert tone, reminder
 * and mail-check timings, and whether private meetings are shown. Each element is optional: a
 * missing boolean reads as false and a missing number as 0, so callers cannot tell an absent value
 * from an explicit off or zero.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "CalendarSetting")
public class CalendarSetting {

	@Element(required = false)
	// 是否启用日程表
	private boolean enableCalendar; 

	@Element(required = false)
	// 交换服务器
	private String exchangeServer; 

	@Element(required = false)
	// 是否使用 AD 域登陆凭据
	private boolean useADLoginCredentials;

	@Element(required = false)
	// 邮箱地址
	private String emailAddress;

	/**
	 * With no explicit name, the element is called restfullInterface after the field, so renaming
	 * the field changes the XML element read and written.
	 */
	@Element(required = false)
	// 是否用 RESTFUL 接口
	private boolean restfullInterface; 

	@Element(required = false)
	// 用于设置启用提示策略，取true认为开启，取false认为关闭。
	private boolean alertTone; 

	/**
	 * No unit is fixed in this class; the int is kept exactly as read, and a missing element gives
	 * 0.
	 */
	@Element(required = false)
	// 会议提醒时间
	private int meetingReminderTime; 

	@Element(required = false)
	// 邮件信息检测间隔
	private int checkMsgInterval; 

	/**
	 * true shows private meetings and false hides them. An absent element also hides them, because
	 * the default is false.
	 */
	@Element(required = false)
	// 查看私密会议:（True = 显示，False = 不显示）；
	private boolean displayPrivateMeeting; 

	public void setEnableCalendar(boolean enableCalendar) {
		this.enableCalendar = enableCalendar;
	}

	public boolean getEnableCalendar() {
		return enableCalendar;
	}

	public void setExchangeServer(String exchangeServer) {
		this.exchangeServer = exchangeServer;
	}

	public String getExchangeServer() {
		return exchangeServer;
	}

	public void setRestfullInterface(boolean restfullInterface) {
		this.restfullInterface = restfullInterface;
	}

	public boolean getRestfullInterface() {
		return restfullInterface;
	}

	public void setAlertTone(boolean alertTone) {
		this.alertTone = alertTone;
	}

	public boolean getAlertTone() {
		return alertTone;
	}

	public void setDisplayPrivateMeeting(boolean displayPrivateMeeting) {
		this.displayPrivateMeeting = displayPrivateMeeting;
	}

	public boolean getDisplayPrivateMeeting() {
		return displayPrivateMeeting;
	}

	public void setMeetingReminderTime(int meetingReminderTime) {
		this.meetingReminderTime = meetingReminderTime;
	}

	public int getMeetingReminderTime() {
		return meetingReminderTime;
	}

	public void setCheckMsgInterval(int checkMsgInterval) {
		this.checkMsgInterval = checkMsgInterval;
	}

	public int getCheckMsgInterval() {
		return checkMsgInterval;
	}

	public void setUseADLoginCredentials(boolean useADLoginCredentials) {
		this.useADLoginCredentials = useADLoginCredentials;
	}

	public boolean getUseADLoginCredentials() {
		return useADLoginCredentials;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
}

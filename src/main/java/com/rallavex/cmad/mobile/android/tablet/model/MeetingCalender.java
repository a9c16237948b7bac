/*
 * Plain holder, with public fields, for a meeting's title, chairman and time string.
 */
package com.rallavex.cmad.mobile.android.tablet.model;

public class MeetingCalender {
    public String meetingTitle;
    public String meetingChairman;
    public String meetingTimeVmr;
}

/*
 * Holds calendar integration settings: an enable flag, an Exchange server, interface, alert and
 * private-meeting flags, a reminder time, a message-check interval, AD credential use and an email
 * address. Equality and hashing cover all nine fields. Android Parcelable transport works by
 * Java-serializing the whole object into the Parcel.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * The serial warning is suppressed and no serialVersionUID is declared, so the runtime derives one
 * from the class structure. Adding, removing or retyping a field changes it, and old serialized
 * data then fails to load.
 */
@SuppressWarnings("serial")
public class CalendarSetting implements Serializable, Parcelable {
    private boolean enableCalendar;
    private String exchangeServer;
    private boolean restfullInterface;
    private boolean alertTone;
    private boolean displayPrivateMeeting;
    /**
     * Any int is accepted; neither this field nor checkMsgInterval has a range check.
     */
    private int meetingReminderTime;
    private int checkMsgInterval;
    private boolean useADLoginCredentials;
    private String emailAddress;

    public boolean isEnableCalendar() {
        return enableCalendar;
    }

    public void setEnableCalendar(boolean enableCalendar) {
        this.enableCalendar = enableCalendar;
    }

    public String getExchangeServer() {
        return exchangeServer;
    }

    public void setExchangeServer(String exchangeServer) {
        this.exchangeServer = exchangeServer;
    }

    public boolean isRestfullInterface() {
        return restfullInterface;
    }

    public void setRestfullInterface(boolean restfullInterface) {
        this.restfullInterface = restfullInterface;
    }

    public boolean isAlertTone() {
        return alertTone;
    }

    public void setAlertTone(boolean alertTone) {
        this.alertTone = alertTone;
    }

    public boolean isDisplayPrivateMeeting() {
        return displayPrivateMeeting;
    }

    public void setDisplayPrivateMeeting(boolean displayPrivateMeeting) {
        this.displayPrivateMeeting = displayPrivateMeeting;
    }

    public int getMeetingReminderTime() {
        return meetingReminderTime;
    }

    public void setMeetingReminderTime(int meetingReminderTime) {
        this.meetingReminderTime = meetingReminderTime;
    }

    public int getCheckMsgInterval() {
        return checkMsgInterval;
    }

    public void setCheckMsgInterval(int checkMsgInterval) {
        this.checkMsgInterval = checkMsgInterval;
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

    /**
     * Returns true when both are the same reference or both null, and otherwise defers to
     * o1.equals. The int fields are boxed here, so for reminder times of 1000 on both sides the
     * two Integer objects may be distinct and == fails, but equals then returns true. Booleans box
     * to the shared Boolean constants and match by reference.
     */
    private boolean isEqual(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (o instanceof CalendarSetting) {
            CalendarSetting t = (CalendarSetting) o;
            return isEqual(enableCalendar, t.enableCalendar)
                    && isEqual(exchangeServer, t.exchangeServer)
                    && isEqual(restfullInterface, t.restfullInterface)
                    && isEqual(alertTone, t.alertTone)
                    && isEqual(displayPrivateMeeting, t.displayPrivateMeeting)
                    && isEqual(meetingReminderTime, t.meetingReminderTime)
                    && isEqual(checkMsgInterval, t.checkMsgInterval)
                    && isEqual(useADLoginCredentials, t.useADLoginCredentials)
                    && isEqual(emailAddress, t.emailAddress);
                    

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals checks, so equal objects get equal hashes;
        // changing one list without the other breaks HashMap and HashSet lookups.
        return Objects.hash(enableCalendar, exchangeServer, restfullInterface, alertTone, displayPrivateMeeting,
                meetingReminderTime, checkMsgInterval, useADLoginCredentials, emailAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the whole object through Java serialization; createFromParcel reads it back as a
        // new instance.
        out.writeSerializable(this);
    }

    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<CalendarSetting> CREATOR = new Parcelable.Creator<CalendarSetting>() {

        @Override
        public CalendarSetting createFromParcel(Parcel in) {// 3. read from a
                                                            // Parcel
            return (CalendarSetting) in.readSerializable();
        }

        @Override
        public CalendarSetting[] newArray(int size) {
            return new CalendarSetting[size];
        }
    };

}

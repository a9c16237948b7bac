/*
 * Wraps a recent-call cursor so that reads of display_name return a name computed from the row's
 * address fields. It also adds a virtual column whose value is the matching local contact's
 * display name. Both values are rebuilt on each getString call from the raw row, so every read of
 * the virtual column runs a fresh contact query.
 */
package com.rallavex.cmad.mobile.android.calllog;

import android.database.Cursor;
import android.database.CursorWrapper;

public class RecentCallCursor extends CursorWrapper{
    private Cursor mCursor = null;
    public RecentCallCursor(Cursor cursor) {
        super(cursor);
        mCursor=cursor;
    }


    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private String getComputedRecentCallDisplayName() {
        return getAddressInfoOfRecentCall().getComputedRecentCallDisplayName();
    }

    /**
     * Reads through mCursor, the wrapped cursor, so these reads bypass the overridden getString
     * and do not recurse.
     */
    private AddressInfoOfCall getAddressInfoOfRecentCall() {
        String displayName=getString(mCursor, "display_name");
        String callType=getString(mCursor, "call_type");
        String  sipUrl=getString(mCursor, "sip_url");
        String  h323Name=getString(mCursor, "h_323_name");
        String  h323Extension=getString(mCursor, "h_323_extension");
        String ip = getString(mCursor, "ip");
        return new AddressInfoOfCall(displayName,h323Name,h323Extension,sipUrl,callType,ip);
    }

    private String getLocalContactDisplayName() {
        AddressInfoOfCall addressInfo=getAddressInfoOfRecentCall();
        return CallRecordManager.getInstance().getLocalContactDisplayName(addressInfo);
    }

    /**
     * The virtual index is checked first because the wrapped cursor has no column at that index.
     * Any column named display_name gets the computed name, and all other columns pass through
     * unchanged.
     */
    @Override
    public String getString(int columnIndex) {
        if(columnIndex==CallRecordManager.LOCAL_CONTACT_DISPLAY_NAME_COLUMN_INDEX){
            return getLocalContactDisplayName();
        }else {
            if(super.getColumnName(columnIndex).equals("display_name")){
                String computedRecentCallDisplayName=getComputedRecentCallDisplayName();
                return computedRecentCallDisplayName;
            }
        }
        return super.getString(columnIndex);
    }

    /**
     * Both lookups map the virtual column name to its index, so callers can find it as if it were
     * a real column.
     */
    @Override
    public int getColumnIndexOrThrow(String columnName) {
        if(CallRecordManager.LOCAL_CONTACT_DISPLAY_NAME_COLUMN_NAME.equals(columnName)){
            return CallRecordManager.LOCAL_CONTACT_DISPLAY_NAME_COLUMN_INDEX;
        } else {
            return super.getColumnIndexOrThrow(columnName);
        }
    }

    @Override
    public int getColumnIndex(String columnName) {
        if(CallRecordManager.LOCAL_CONTACT_DISPLAY_NAME_COLUMN_NAME.equals(columnName)){
            return CallRecordManager.LOCAL_CONTACT_DISPLAY_NAME_COLUMN_INDEX;
        } else {
            return super.getColumnIndex(columnName);
        }
    }
}

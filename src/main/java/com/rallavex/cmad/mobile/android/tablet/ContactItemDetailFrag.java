/*
 * Backs a contact edit screen. It copies a LocalContact into the edit fields and checks that a
 * display name and at least one calling address were entered. It then writes the field values to
 * the local contacts content provider. myView and contact must be set before any method here runs,
 * because every field read goes through myView and the save reads contact. The subclass's isUpdate
 * decides between insert and update. When canSaveContact fails, it records an error message that
 * error() then shows, so the check must come first.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.activity.LocalContact;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData;

import java.util.logging.Logger;

public abstract class ContactItemDetailFrag extends FragBase {
    final private Logger LOGGER = Logger.getLogger(getClass().getName());

    /**
     * Root view that every field lookup searches; a null value makes every getter and
     * populateViews throw.
     */
    protected View myView;
    protected LocalContact contact;
    
    /**
     * String resource id chosen by the last failing canSaveContact call and shown by error(); it
     * stays 0 until a check fails.
     */
    private int errorTip;

    protected EditText getEditText(int id) {
        return (EditText) myView.findViewById(id);
    }

    protected void populateViews() {
    	if(contact !=null){
	        getEditText(R.id.add_contact_display_name).setText(contact.getDisplayName());
	        getEditText(R.id.add_contact_title).setText(contact.getTitle());
	        getEditText(R.id.add_contact_phone).setText(contact.getPhone());
	        getEditText(R.id.add_contact_email).setText(contact.getEmail());
	        getEditText(R.id.add_contact_location).setText(contact.getLocation());
	        getEditText(R.id.add_contact_device_name).setText(contact.getDeviceName());
	        // only show the h323 extension if it is valid, otherwise leave the field empty
            String h323ext = LocalContact.regcompH323Extention(contact.getH323Extension())
                    ? contact.getH323Extension() : "";
	        // The extension check above can leave the field blank even though the stored contact
	        // has a value, so saving writes the blank back.
	        getEditText(R.id.add_contact_h323_extension).setText(h323ext);
	        getEditText(R.id.add_contact_h323_name).setText(contact.getH323Name());
	        getEditText(R.id.add_contact_sip_url).setText(contact.getSipUrl());
            // The shared empty contact or an id of 0 counts as a new contact, so the tip text
            // reads as adding rather than editing.
            if (contact == LocalContact.EMPTY_CONTACT || contact.id == 0L) {
                TextView edit = (TextView) myView.findViewById(R.id.edit_contact_tip);
                edit.setText(R.string.RPM_ADD_CONTACT);

            }
    	}
    }
    
    private boolean isDisplayNameEmpty () {
        return TextUtils.isEmpty(getDisplayName());
    }

    private boolean isDeviceNameEmpty () {
        return TextUtils.isEmpty(getDeviceName());
    }

    /**
     * A single H.323 extension, H.323 name or SIP URL is enough; for example, only a SIP URL gives
     * false here.
     */
    private boolean isCallingAddressEmpty() {
        return TextUtils.isEmpty(getH323Extension()) && TextUtils.isEmpty(getH323Name()) &&
                TextUtils.isEmpty(getSipUrl());
    }

    private String getEditTextValue(int id) {
        return getEditText(id).getText().toString();
    }

    private String getDisplayName() {
        return getEditTextValue(R.id.add_contact_display_name);
    }

    private String getTitle() {
        return getEditTextValue(R.id.add_contact_title);
    }

    private String getPhone() {
        return getEditTextValue(R.id.add_contact_phone);
    }

    private String getEmail() {
        return getEditTextValue(R.id.add_contact_email);
    }

    private String getLocation() {
        return getEditTextValue(R.id.add_contact_location);
    }

    private String getDeviceName() {
        return getEditTextValue(R.id.add_contact_device_name);
    }

    private String getH323Extension() {
        return getEditTextValue(R.id.add_contact_h323_extension);
    }

    private String getH323Name() {
        return getEditTextValue(R.id.add_contact_h323_name);
    }

    private String getSipUrl() {
        return getEditTextValue(R.id.add_contact_sip_url);
    }

    /**
     * Decides in insertOrUpdateContact whether a new row is inserted or the row with contact's id
     * is updated.
     */
    protected abstract boolean isUpdate();
    
    /**
     * Values come from the current field text, not from contact, except common_unique_id, which
     * needs contact to be non-null.
     */
    protected final Uri insertOrUpdateContact() {
        ContentValues cv = new ContentValues();
        // Only the display name is trimmed, so "  Ann " is stored as "Ann" while the other fields
        // keep their spacing.
        cv.put("display_name", getDisplayName().trim());
        cv.put("title", getTitle());
        cv.put("phone", getPhone());
        cv.put("email", getEmail());
        cv.put("location", getLocation());
        cv.put("device_name", getDeviceName());
        cv.put("common_unique_id", contact.getCommonUniqueId());
        cv.put("h_323_extension", getH323Extension());
        cv.put("h_323_name", getH323Name());
        cv.put("sip_url", getSipUrl());

        Activity activity = getActivity();
        // A URI ending in id -1 is the failure result, returned when there is no activity.
        Uri uri = ContentUris.withAppendedId(
                RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI, -1);
        try {
            if (activity != null) {
                ContentResolver resolver = getActivity().getContentResolver();
                if (!isUpdate()) {// insert
                    // Returns whatever URI the provider gives for the new row.
                    uri = resolver
                            .insert(RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI,
                                    cv);
                } else {
                    // Built from the existing contact id and returned whatever the update's row
                    // count is.
                    uri = ContentUris.withAppendedId(
                            RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI,
                            contact.getId());
                    resolver.update(uri, cv, null, null);
                }
            } else {
                LOGGER.severe("Want to insert or update contact for " + cv
                        + ", but the activity is null. " + this + " May be detached from activity");
            }
        } catch (Throwable e) {
            LOGGER.severe("When inserting or updating local contact encounters " + e);
            // Any Throwable from the resolver is logged and the result falls back to the -1 URI,
            // so callers see no exception.
            uri = ContentUris.withAppendedId(
                    RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI, -1);
        }
        return uri;
    }

    /**
     * The display name is checked first, so when both it and every calling address are empty the
     * message asks for the name.
     */
    protected final boolean canSaveContact() {
        if (isDisplayNameEmpty()) {
            errorTip = R.string.DISPLAY_NAME_NEEDED;
            return false;
        }
        
        if (isCallingAddressEmpty()){
            errorTip = R.string.CONTACTINFO_NEEDED_TOCALL;
            return false;            
        }
        
        return true;
    }
    /**
     * Shows errorTip, so it is meaningful only after canSaveContact has returned false.
     */
    protected void error(){
        new AlertDialog.Builder(getActivity()).setMessage(errorTip).show();
    }
}

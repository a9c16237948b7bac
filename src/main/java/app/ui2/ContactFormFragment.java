/*
 * Base fragment for contact forms that checks the input before it is used: a display name is
 * required, plus at least one of H.323 extension, H.323 name or SIP URI, all read as text from
 * EditText views inside rootView.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rallavex.cmad.mobile.android.R;

import com.rallavex.cmad.call.data.LocalContact;

import java.util.logging.Logger;

public abstract class ContactFormFragment extends BaseFragment
{
	public final Logger logger = Logger.getLogger(getClass().getName());

	public View rootView;
	public LocalContact contact;
	/**
	 * Written only when a check fails, so after a successful check it still holds the previous
	 * error id.
	 */
	public int errorStringId;

	public final boolean validateContactInput()
	{
		int id;
		String name = getFieldText(R.id.add_contact_display_name);
		if (TextUtils.isEmpty(name)) 
			id = R.string.DISPLAY_NAME_NEEDED;
		else
		{
			String h323Ext = getFieldText(R.id.add_contact_h323_extension);
			String h323Id = getFieldText(R.id.add_contact_h323_name);
			String sipUri = getFieldText(R.id.add_contact_sip_url);

			if (TextUtils.isEmpty(h323Ext) && TextUtils.isEmpty(h323Id) 
					&& TextUtils.isEmpty(sipUri))
			{
				id = R.string.CONTACTINFO_NEEDED_TOCALL;
			}
			else
			{
				return true;
			}
		}
		errorStringId = id;
		return false;
	}
	
	public final String getFieldText(int fieldId) {
		return findEditText(fieldId).getText().toString();
	}

	/**
	 * rootView must be set and the id must name an EditText in it, or the lookup or the cast
	 * fails.
	 */
	public final EditText findEditText(int editTextId)
	{
		return (EditText) rootView.findViewById(editTextId);
	}
}

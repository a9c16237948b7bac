/*
 * Edits an existing local contact or creates a new one in a form, and writes it to the local
 * contacts content provider. onCreateView fills the fields from contact, attaches one
 * DirtyTextWatcher to all of them, and picks EditContactAction when contact.id is above NO_ID or
 * AddContactAction otherwise; with menuEnabled it also wraps the form in a MenuBar. The actions
 * call saveContact, which inserts or updates and returns a URI whose id of -1 marks failure;
 * notSaved checks this before the actions call back into listener to reload, select or pop the
 * form.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.fecc.MenuBar;
import app.ui.fecc.MenuLayouts;
import app.ui.fecc.RightBarItem;
import app.ui.fecc.TitleItem;
import com.rallavex.cmad.call.data.LocalContact;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

public final class ContactEditFragment extends ContactFormFragment {

  /**
   * Ids above this value are existing rows that are updated; 0 or below means a new contact that
   * is inserted.
   */
  public static final int NO_ID = 0;

  /**
   * Returns the row URI built from contact.id after an update, the URI returned by insert for a
   * new row, or CONTENT_URI with id -1 when the activity is null or any Throwable is caught.
   */
  public static Uri saveContact(ContactEditFragment dis) {
    ContentValues contentValues = new ContentValues();
    // Only the display name is trimmed; every other field is stored exactly as typed.
    contentValues.put("display_name",
        dis.getFieldText(R.id.add_contact_display_name).trim());
    contentValues.put("title", dis.getFieldText(R.id.add_contact_title));
    contentValues.put("phone", dis.getFieldText(R.id.add_contact_phone));
    contentValues.put("email", dis.getFieldText(R.id.add_contact_email));
    contentValues.put("location", dis.getFieldText(R.id.add_contact_location));
    contentValues.put("device_name",
        dis.getFieldText(R.id.add_contact_device_name));
    // The unique id is not a form field; it is copied from the loaded contact so a saved row keeps
    // it.
    contentValues.put("common_unique_id", dis.contact.commonUniqueId);
    contentValues.put("h_323_extension",
        dis.getFieldText(R.id.add_contact_h323_extension));
    contentValues.put("h_323_name", dis.getFieldText(R.id.add_contact_h323_name));
    contentValues.put("sip_url", dis.getFieldText(R.id.add_contact_sip_url));

    // Preset to the -1 URI so the detached-activity branch returns the failure value without
    // setting it again.
    Uri uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, -1);
    try {
      if (dis.getActivity() != null) {
        ContentResolver cr = dis.getActivity().getContentResolver();
        // For example, id 12 updates CONTENT_URI/12 and returns that URI, while id 0 inserts a new
        // row.
        if (dis.contact.id > NO_ID) {
          uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI,
              dis.contact.id);
          cr.update(uri, contentValues, null, null);
        }
        else {
          uri = cr.insert(LocalContactsContract.LocalContacts.CONTENT_URI, contentValues);
        }
      }
      else {
        dis.logger.severe("Want to insert or update contact for " + contentValues
            + ", but the activity is null. " + dis + " May be detached from activity");
      }
    }
    catch (Throwable t) {
      dis.logger.severe("When inserting or updating local contact encounters " + t);
      // Any failure in update or insert resets the result to the -1 URI, so the caller shows
      // CONTACT_NOT_SAVED instead of reloading.
      uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, -1);
    }

    return uri;
  }

  /**
   * True when saving fell back to the -1 URI; the user is told, and the form stays open.
   */
  private boolean notSaved(Uri contactUri) {
    // parseId reads the trailing id: CONTENT_URI/12 gives 12 and returns false, while the fallback
    // URI gives -1.
    if (ContentUris.parseId(contactUri) >= 0) {
      return false;
    }
    // When detached, no dialog is shown, but true is still returned so the caller stops.
    if (getActivity() != null) {
      new AlertDialog.Builder(getActivity()).setMessage(R.string.CONTACT_NOT_SAVED).show();
    }
    return true;
  }

  /**
   * The id of contact later decides between adding and editing, and whether a delete item is
   * offered.
   */
  public ContactEditFragment(LocalContactsFragment listener, LocalContact contact) {
    super();
    this.listener = listener;
    this.contact = contact;
  }

  /**
   * Used for contacts whose id is NO_ID or below.
   */
  public final class AddContactAction extends ContactAction {

    @Override
    public void onBack() {
      // Back leaves the new contact unsaved and only removes this child fragment.
      ContactEditFragment.this.listener.popChildFragment();
    }

    @Override
    public void onDelete() {
      // A new contact has nothing to delete; the menu only offers a delete item when contact.id is
      // above NO_ID.
      throw new UnsupportedOperationException();
    }

    @Override
    public void onSave() {
      // When validation fails, errorStringId supplies the message shown in the dialog, and nothing
      // is saved.
      if (validateContactInput()) {
        Uri contactUri = saveContact(ContactEditFragment.this);
        if (notSaved(contactUri)) {
          return;
        }
        // The editor list reloads from the saved URI and selects its id; when saving fell back,
        // the form stays open instead.
        ContactEditFragment.this.listener.loadContactFromUri(contactUri);
        ContactEditFragment.this.listener.setSelectedContact(ContentUris.parseId(contactUri));
      }
      else {
        new AlertDialog.Builder(getActivity()).setMessage(errorStringId).show();
      }
    }
  }

  /**
   * Used for contacts whose id is above NO_ID, so every URI built here points at an existing row.
   */
  public final class EditContactAction extends ContactAction {

    @Override
    public void onBack() {
      // Back writes nothing; it reloads the stored row by contact.id and selects it, so unsaved
      // edits on the form are not kept.
      Uri contactUri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI,
          contact.id);
      ContactEditFragment.this.listener.loadContactFromUri(contactUri);
      ContactEditFragment.this.listener.setSelectedContact(contact.id);
    }

    @Override
    public void onDelete() {
      // Deletion runs only after the user confirms with Yes; No closes the dialog with no action.
      new AlertDialog.Builder(getActivity())
          .setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              Uri contactUri = ContentUris.withAppendedId(
                  LocalContactsContract.LocalContacts.CONTENT_URI, contact.id);
              ContentResolver cr = getActivity().getContentResolver();
              // After deleting, the form is popped and Long.MIN_VALUE is passed as the selected id
              // rather than the deleted row's id.
              cr.delete(contactUri, null, null);
              ContactEditFragment.this.listener.popChildFragment();
              ContactEditFragment.this.listener.setSelectedContact(Long.MIN_VALUE);
            }
          }).setNegativeButton(R.string.NO, null)
          .setMessage(R.string.RPM_OPTIONS_DELETE_CONTACT2).show();
    }

    @Override
    public void onSave() {
      // Same flow as AddContactAction.onSave, but saveContact updates because contact.id is above
      // NO_ID.
      if (validateContactInput()) {
        Uri contactUri = saveContact(ContactEditFragment.this);
        if (notSaved(contactUri)) {
          return;
        }
        ContactEditFragment.this.listener.loadContactFromUri(contactUri);
        ContactEditFragment.this.listener.setSelectedContact(ContentUris.parseId(contactUri));
      }
      else {
        new AlertDialog.Builder(getActivity()).setMessage(errorStringId).show();
      }
    }
  }

  /**
   * Back, delete and save behaviour for the form; onCreateView stores the chosen variant in
   * action.
   */
  public abstract class ContactAction {

    public abstract void onBack();

    public abstract void onDelete();

    public abstract void onSave();
  }

  // ~ ------------------------field---------------------------------------
  public final LocalContactsFragment listener;
  /**
   * Null until onCreateView has run.
   */
  public ContactAction action;

  // ~ ------------------------for action bar-------------------------------
  public boolean showMenu = false;
  /**
   * Read from ARG_MENU_ENABLED in onCreate, default false; when true onCreateView returns the form
   * wrapped in a MenuBar.
   */
  public boolean menuEnabled = false;

  // ~ ---------------------------override-----------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    Bundle args = getArguments();

    if (args != null) {
      menuEnabled = args.getBoolean(DialerTabs.ARG_MENU_ENABLED, false);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.contact_edit_item_frag, container, false);
    // Giving the root a click listener makes it clickable, so taps on empty parts of the form are
    // handled here.
    rootView.setOnClickListener(BaseFragment.EMPTY_CLICK_LISTENER);

    if (contact != null) {
      findEditText(R.id.add_contact_display_name).setText(contact.displayName);
      findEditText(R.id.add_contact_title).setText(contact.title);
      findEditText(R.id.add_contact_phone).setText(contact.phone);
      findEditText(R.id.add_contact_email).setText(contact.email);
      findEditText(R.id.add_contact_location).setText(contact.location);
      findEditText(R.id.add_contact_device_name).setText(contact.deviceName);
      TextView h323ExtView = findEditText(R.id.add_contact_h323_extension);
      // The stored extension is shown only when regcompH323Extention accepts it; otherwise the
      // field starts empty, and saving without retyping stores that empty text.
      boolean validH323Ext = LocalContact.regcompH323Extention(contact.h323Extension);
      h323ExtView.setText((validH323Ext) ? contact.h323Extension : "");
      findEditText(R.id.add_contact_h323_name).setText(contact.h323Name);
      findEditText(R.id.add_contact_sip_url).setText(contact.sipUrl);
      // The header tip switches to the add-contact text for the EMPTY_CONTACT instance or an id
      // equal to NO_ID.
      if (contact == LocalContact.EMPTY_CONTACT || contact.id == NO_ID) {
        ((TextView) rootView.findViewById(R.id.edit_contact_tip)).setText(R.string.RPM_ADD_CONTACT);
      }
    }

    action = contact.id > NO_ID ? new EditContactAction() : new AddContactAction();

    // Watchers are added after the fields are filled, so filling them from contact does not fire
    // them.
    DirtyTextWatcher dtw = new DirtyTextWatcher(this);
    findEditText(R.id.add_contact_display_name).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_title).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_phone).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_email).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_location).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_device_name).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_h323_extension).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_h323_name).addTextChangedListener(dtw);
    findEditText(R.id.add_contact_sip_url).addTextChangedListener(dtw);

    if (menuEnabled) {

      TitleItem title = new TitleItem(getActivity());
      // The title reads RPM_ADD_CONTACT whether adding or editing.
      title.setContent(getString(R.string.RPM_ADD_CONTACT));
      title.refresh();

      RightBarItem saveItem = new RightBarItem(getActivity());
      // The save item goes through ConfirmClickListener; the delete item below goes through
      // CancelClickListener.
      saveItem.setOnClickListener(new ConfirmClickListener(ContactEditFragment.this));
      saveItem.setImageTypeItem(android.R.drawable.ic_menu_save);

      MenuBar menu = new MenuBar(getActivity());

      // The delete item is added only for existing contacts.
      if (contact.id > NO_ID) {
        RightBarItem deleteItem = new RightBarItem(getActivity());
        deleteItem.setOnClickListener(new CancelClickListener(ContactEditFragment.this));
        deleteItem.setImageTypeItem(android.R.drawable.ic_menu_delete);
        menu.configure(true, title, deleteItem, saveItem);
      }
      else {
        menu.configure(true, title, saveItem);
      }

      menu.setBackButtonTextRes(R.string.CONTACTS_STR);
      menu.setBackButtonClickListener(new DiscardContactClickListener(ContactEditFragment.this));

      // the wrapped layout is returned; rootView keeps the inflated content view
      return MenuLayouts.buildLayout(getActivity(), rootView, menu);

    }

    // Without the menu, the bare inflated form is returned.
    return rootView;
  }
}

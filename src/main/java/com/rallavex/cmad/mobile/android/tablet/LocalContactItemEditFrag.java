/*
 * Edits a local contact, either a new one or one already stored, and hands control back to the
 * owning LocalContactListFrag when finished. onCreate reads from the fragment arguments whether a
 * menu bar is wanted. onCreateView then inflates the form, fills it, picks an Operations strategy
 * from isUpdate and attaches change watchers. The save, delete and back items all route through
 * that strategy, so it must be set before any of them can be clicked. Saving goes through the
 * inherited insertOrUpdateContact, and the resulting row URI is opened in a detail fragment and
 * selected in the list.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.activity.LocalContact;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCenterItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCombindFatory;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarNew;

public class LocalContactItemEditFrag extends ContactItemDetailFrag {

    private final LocalContactListFrag localContactListFrag;
    /**
     * Set by any edit in the form's text fields; the back button asks before discarding only when
     * this is true, and nothing in this class sets it back to false.
     */
    private boolean changed = false;

    /**
     * Stays false unless the arguments carry the flag, and when false onCreateView returns the
     * bare form without a menu bar.
     */
    private boolean mIsMenuBarEnabled = false;

    public LocalContactItemEditFrag(LocalContactListFrag localContactListFrag, LocalContact c) {
        this.localContactListFrag = localContactListFrag;
        this.contact = c;
    }

    /**
     * Strategy for the three menu actions, chosen once per view creation by initOperations; the
     * two subclasses save the same way and differ in how cancel and delete behave.
     */
    private abstract class Operations {
        abstract void done();

        abstract void cancel();

        abstract void del();
    }

    private class UpdateOperations extends Operations {
        @Override
        void done() {
            // Validation is left to canSaveContact; when it fails, nothing is written and error
            // reports it.
            if (canSaveContact()) {
                Uri uri = save();
                jump(uri);
            } else {
                error();
            }
        }

        /**
         * Cancelling an edit of a stored row reopens that row's read-only detail from its content
         * URI and reselects it, e.g. id 7 gives the table URI with /7 appended.
         */
        void cancel() {
            Uri uri = ContentUris.withAppendedId(RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI,
                    contact.getId());
            localContactListFrag.addContactItemFrag(uri);
            localContactListFrag.setListViewSelectedItem(contact.id);
        }

        void del() {
            new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Order matters here: the row is deleted first, then this fragment is
                            // removed, then the list selection is set to Long.MIN_VALUE rather
                            // than the id of the contact that no longer exists.
                            delContact();
                            suicide();
                            localContactListFrag.setListViewSelectedItem(Long.MIN_VALUE);

                        }
                    }).setNegativeButton(R.string.NO, null)
                    .setMessage(R.string.RPM_OPTIONS_DELETE_CONTACT2).show();
        }
    }

    private class InsertOperations extends Operations {
        @Override
        void done() {
            if (canSaveContact()) {
                Uri uri = save();
                jump(uri);
            } else {
                error();
            }
        }

        /**
         * A new contact has no row yet, so cancelling only removes this fragment.
         */
        void cancel() {
            localContactListFrag.removeChild();
        }

        /**
         * Not reachable from the menu, because the delete item is only added when isUpdate is
         * true.
         */
        void del() {
            throw new UnsupportedOperationException();
        }
    }

    private void delContact() {
        Uri uri = ContentUris.withAppendedId(RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI,
                contact.getId());
        getActivity().getContentResolver().delete(uri, null, null);
    }

    private void suicide() {
        localContactListFrag.removeChild();
    }

    private Uri save() {
        return insertOrUpdateContact();
    }

    /**
     * ContentUris.parseId reads the trailing number of the URI, so a save that returns a URI
     * ending in /12 opens contact 12 and selects row 12 in the list.
     */
    private void jump(Uri uri) {
        localContactListFrag.addContactItemFrag(uri);
        localContactListFrag.setListViewSelectedItem(ContentUris.parseId(uri));
    }

    private Operations operations;

    private void initOperations() {
        if (isUpdate()) {
            operations = new UpdateOperations();
        } else {
            operations = new InsertOperations();
        }
    }

    /**
     * A positive id means the contact already has a row; an id of 0 or below, as for a contact
     * being created, selects the insert path and leaves out the delete item.
     */
    @Override
    protected boolean isUpdate() {
        return contact.id > 0;
    }

    /**
     * Wraps the form in a menu bar with save, optional delete and back items; back confirms with a
     * dialog only when changed is set, otherwise it cancels at once.
     */
    private View configMenuBar(View myView) {
        MenuBarCenterItem centerItem = new MenuBarCenterItem(getActivity());
        centerItem.setContent(getString(R.string.RPM_ADD_CONTACT));
        centerItem.requestRelayout();

        MenuBarItem saveItem = new MenuBarItem(getActivity());
        saveItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operations.done();
                // The soft keyboard is hidden after done, whether or not the save succeeded.
                hideSoftKey();
            }
        });
        saveItem.setImageTypeItem(android.R.drawable.ic_menu_save);

        MenuBarNew menuBar = new MenuBarNew(getActivity());

        if (isUpdate()) {
            MenuBarItem deleteItem = new MenuBarItem(getActivity());
            deleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operations.del();
                }
            });
            deleteItem.setImageTypeItem(android.R.drawable.ic_menu_delete);
            menuBar.setMenuBar(true, centerItem, deleteItem, saveItem);
        } else {
            menuBar.setMenuBar(true, centerItem, saveItem);
        }

        menuBar.setBackButtonTextRes(R.string.CONTACTS_STR);
        menuBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (changed) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.RPM_DISCARD_CONTACT)
                            .setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operations.cancel();
                                }
                            }).setNegativeButton(R.string.NO, null).show();
                } else {
                    operations.cancel();

                }
            }
        });

        return MenuBarCombindFatory.build(getActivity(), myView, menuBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.contact_edit_item_frag, container, false);
        myView.setOnClickListener(CLLICK_EVENT_CLOCKER);

        populateViews();

        // Must run before the menu bar can be clicked, since every menu listener dereferences
        // operations.
        initOperations();

        // Watchers are attached after populateViews, so text filled in from the contact does not
        // set changed; only later edits do.
        initChangeListener();
        View rtn = null;
        if (mIsMenuBarEnabled) {
            rtn = configMenuBar(myView);
        } else {
            rtn = myView;
        }
        return rtn;
    }

    /**
     * One shared watcher covers all nine fields; it ignores the before and during callbacks and
     * marks the form changed once any field's text has been altered.
     */
    private void initChangeListener() {
        TextWatcher changeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changed = true;
            }
        };
        getEditText(R.id.add_contact_display_name).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_title).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_phone).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_email).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_location).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_device_name).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_h323_extension).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_h323_name).addTextChangedListener(changeWatcher);
        getEditText(R.id.add_contact_sip_url).addTextChangedListener(changeWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onCreate runs before onCreateView, so the flag read here is in place when the view is
        // built; a missing bundle or key leaves it false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsMenuBarEnabled = bundle.getBoolean(ActionBars.LOCAL_CONTACT_EDIT_TAG, false);
        }
    }
}

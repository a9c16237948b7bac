/*
 * Lists local contacts from a content provider query through a highlighting cursor adapter and
 * swaps detail or edit fragments into the tab content area as a single child. Each swap pops the
 * current child, points containerId at the tab content and pushes the new fragment through helpers
 * from ChildHostFragment. A static pendingContact, when set, is consumed the next time the
 * fragment is shown or resumed. A directory search picker is instantiated alongside, and back
 * presses remove it when no child fragment is attached.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import app.videocall.HighlightCursorAdapter;
import app.ui.fecc.MenuBar;
import app.ui.fecc.MenuLayouts;
import app.ui.fecc.RightBarItem;
import app.ui.fecc.TitleItem;

import com.rallavex.cmad.call.data.LocalContact;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;
import com.rallavex.cmad.mobile.android.room.ManualRoomDeviceActivity;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

/**
 * Using cursor adapter to display contacts
 *
 */
public final class LocalContactsFragment extends ChildHostFragment {

    public HighlightCursorAdapter adapter;
    public View rootView;

    /**
     * Static, so it is shared by every instance of this fragment; whichever instance is shown or
     * resumed first consumes and clears it.
     */
    public static LocalContact pendingContact;

    public Fragment pickerFragment;
    public boolean tabMode;


    @Override
    public boolean handleBackPressed() {
        Log.d("dqm","LocalContactListFrag OnBackPressed");
    		// Returns true only when no child is attached and the picker was removed; otherwise
    		// any child is cleared, nested children through clearNestedChild, and false is
    		// returned.
    		if(!(childFragment != null && childFragment.isAdded()) && removePickerFragment()){
    			return true;
    		}else{
    			 if (childFragment instanceof ChildHostFragment) {
	                 ChildHostFragment.clearNestedChild(this, (ChildHostFragment) childFragment);
	             } else {
	                 childFragment = null;
	             }
    		}
        return false;
    }

    /**
     * Reads the first row at the given URI into a LocalContact and shows it in a
     * ContactItemFragment; an empty cursor shows a not-found alert instead.
     */
    public void loadContactFromUri(Uri data) {
        Cursor c = getActivity().getContentResolver().query(data, null, null, null, null);

        if (!c.moveToNext()) {
            c.close();
            final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setMessage(R.string.CONTACT_NOT_FOUND).show();
            return;
        }

        LocalContact cItem = new LocalContact();
        // Columns are looked up by name, so the provider behind the URI must expose these exact
        // column names.
        cItem.id = c.getLong(c.getColumnIndex("_id"));
        cItem.displayName = c.getString(c.getColumnIndex("display_name"));
        cItem.title = c.getString(c.getColumnIndex("title"));
        cItem.phone = c.getString(c.getColumnIndex("phone"));
        cItem.email = c.getString(c.getColumnIndex("email"));
        cItem.location = c.getString(c.getColumnIndex("location"));
        cItem.deviceName = c.getString(c.getColumnIndex("device_name"));
        cItem.commonUniqueId = c.getString(c.getColumnIndex("common_unique_id"));
        cItem.ipAddress = c.getString(c.getColumnIndex("ip"));
        cItem.h323Extension = c.getString(c.getColumnIndex("h_323_extension"));
        cItem.h323Name = c.getString(c.getColumnIndex("h_323_name"));
        c.getString(c.getColumnIndex("h_323_url"));
        cItem.sipUrl = c.getString(c.getColumnIndex("sip_url"));
        c.close();

        Fragment frag = new ContactItemFragment(this, cItem);
        Bundle args = new Bundle();
        args.putBoolean(DialerTabs.ARG_SHOW_CONTACT, true);
        frag.setArguments(args);
        // The child receives this fragment's presenter only when one is set.
        if (presenter != null) {
		((ContactItemFragment)frag).presenter = presenter;
	}

	// The current child is popped before containerId and childFragment are replaced, so the
	// following push targets the tab content area.
	popChildFragment();

        containerId = R.id.tab_real_content;
        childFragment = frag;
        pushChildFragment();
    }

    public void showContactDetail(LocalContact c) {
        Fragment frag = new ContactEditFragment(this, c);
        Bundle args = new Bundle();
        args.putBoolean(DialerTabs.ARG_EDIT_CONTACT, true);
        frag.setArguments(args);

      	  popChildFragment();

          containerId = R.id.tab_real_content;
          childFragment = frag;
          pushChildFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
           tabMode = args.getBoolean(DialerTabs.ARG_TAB_MODE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached in rootView; later calls return it without inflating
        // or querying again.
        if(rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.local_contacts_frag, container, false);
		View searchBar = rootView.findViewById(R.id.search_bar);
		// Mode stays -1 when the activity is neither host type or the remote call fails, which
		// hides the search bar.
		int mode = -1;
		final Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			mode = ((MainActivity) activity).getAppMode();
		} else if (activity instanceof ManualRoomDeviceActivity) {
			try {
				mode = ((ManualRoomDeviceActivity) activity).getService().getAppMode();
			} catch (RemoteException e) {
			}
		}
        // directory search is only offered in app mode 2
        boolean canSearch = mode == 2
        		&& SettingUtil.isEnableLDAPRegistration();
        searchBar.setVisibility(canSearch ? View.VISIBLE : View.GONE);

        // Instantiated but not added here; removePickerFragment acts only while it is attached.
        pickerFragment = Fragment.instantiate(this.getActivity(), SearchDirectoryFragment.class.getName());

        searchBar.setOnClickListener(new ContactsOpenListener(this));

       ( (ImageButton) rootView.findViewById(R.id.contacts_add)).setOnClickListener(new ClearListener(this));

		ListView lv = (ListView) rootView.findViewById(R.id.local_contacts_item);
		// The same view as lv, kept in the inherited selectedItemListView field so
		// setSelectedContact can mark a row by id.
		selectedItemListView = (ShowSelectedItemListView) rootView.findViewById(R.id.local_contacts_item);


		// Use the query to retrieve information.
        Cursor cursor = getActivity().managedQuery(
            LocalContactsContract.LocalContacts.CONTENT_URI,
        	null,
           	null,
            null,
            null
                );

        adapter = new HighlightCursorAdapter(getActivity(), cursor,
        		new String[] { "display_name" },
        new int[] { R.id.contact_display_name });

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new LocalContactItemClickListener(this));

        // In tab mode, a title bar whose add button uses the same listener as the in-layout add
        // button wraps the content.
        if (tabMode) {
        	View topRootView = rootView;
            TitleItem titleItem = new TitleItem(getActivity());
            titleItem.setContent(getString(R.string.CONTACTS_STR));
            titleItem.refresh();

            RightBarItem rightBarItem = new RightBarItem(getActivity());
            rightBarItem.setOnClickListener(new ClearListener(this));
            rightBarItem.setImageTypeItem(android.R.drawable.ic_menu_add);

            MenuBar menuBar = new MenuBar(getActivity());
            menuBar.configure(false, titleItem, (RightBarItem)rightBarItem);

            // the wrapped layout is returned, rootView keeps the plain content
            return MenuLayouts.buildLayout(activity, topRootView, menuBar);
        }
        return rootView;
    }

    public boolean removePickerFragment(){
    	if ( pickerFragment!= null && pickerFragment.isAdded() ) {
    		FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            ft.remove(pickerFragment);
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state, accepting that the removal may not survive a restore.
            ft.commitAllowingStateLoss();
    		return true;
    	}
    	return false;
    }

    /**
     * Marks the row with this id in the list and redraws it through the adapter.
     */
    public void setSelectedContact(long id) {
    	selectedItemListView.setSelectedId(id);
    	adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Runs only when becoming visible: opens the pending contact's edit fragment, sets the
        // selection to Long.MIN_VALUE and clears the static field so the contact is handled once.
        if (!hidden && pendingContact != null)
        {
            LocalContact contact = pendingContact;
            showContactDetail(contact);
            setSelectedContact(-9223372036854775808L);
            pendingContact = null;
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume()
    {
        // Builds the same edit fragment as showContactDetail when a contact is pending, clearing
        // the selection and the static field before the super call.
        if (pendingContact != null)
        {
            LocalContact contact = pendingContact;
            Fragment frag = new ContactEditFragment(this, contact);
            Bundle args = new Bundle();
            args.putBoolean(DialerTabs.ARG_EDIT_CONTACT, true);
            frag.setArguments(args);
            popChildFragment();
            containerId = R.id.tab_real_content;
            childFragment = frag;
             setSelectedContact(-9223372036854775808L);
            pendingContact = null;
        }
        super.onResume();
    }
}

/*
 * Shows the locally stored contacts in a list and opens a detail, edit or directory-result child
 * fragment in the tab content area when a row, an add button or a search result is chosen.
 * onCreateView builds the view once and reuses it: it sets up the search bar and the cursor-backed
 * list, and adds a menu bar when the arguments read in onCreate ask for one. A contact left in the
 * static call-log field is picked up on resume or when the fragment is shown again. That opens an
 * edit screen with no list row selected and clears the field. The search fragment is added over
 * the contacts container on demand and removed by Back or when the app leaves managed mode.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.rallavex.cmad.mobile.android.activity.LocalContact;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemSimpleCursorAdapter;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData.LocalContactsTableMetadata;
import com.rallavex.cmad.mobile.android.room.ManualRoomDeviceActivity;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCenterItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCombindFatory;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarNew;

import java.util.Map;

public class LocalContactListFrag extends FragParent {

  /**
   * Read from the creation arguments in onCreate and checked in onCreateView, so it is settled
   * before the view is built.
   */
  private boolean mIsMenuBarEnabled;

  /**
   * Shared by every instance; onResume and processCallLogRequest each reset it to null after
   * opening the editor, so a pending contact opens at most once.
   */
  static LocalContact LOCAL_CONTACT_FROM_CALL_LOG = null;

  /**
   * needAdd travels to the edit fragment as its arguments under the edit tag; the other overload
   * sets no arguments at all.
   */
  void addLocalContactItemEditFrag(LocalContact contact, boolean needAdd) {
    LocalContactItemEditFrag frag = new LocalContactItemEditFrag(this, contact);
    Bundle bundle = new Bundle();
    bundle.putBoolean(ActionBars.LOCAL_CONTACT_EDIT_TAG, needAdd);
    frag.setArguments(bundle);
    setChild(R.id.tab_real_content, frag);
    showChild();
  }

  void addLocalContactItemEditFrag(LocalContact contact) {
    setChild(R.id.tab_real_content, new LocalContactItemEditFrag(this, contact));
    showChild();
  }

  /**
   * The call listener is passed on only when one has been set, so the child keeps its own default
   * otherwise.
   */
  private void addLocalContactItemFrag(LocalContact contact, boolean stuff) {
    LocalContactItemFrag frag = new LocalContactItemFrag(this, contact);
    Bundle bundle = new Bundle();
    bundle.putBoolean(ActionBars.LOCAL_CONTACT_ITEM_TAG, stuff);
    frag.setArguments(bundle);
    if (callLisenter != null) {
      frag.setCallLisenter(callLisenter);
    }
    setChild(R.id.tab_real_content, frag);
    showChild();
  }

  private void addLocalContactItemFrag(LocalContact contact) {
    LocalContactItemFrag frag = new LocalContactItemFrag(this, contact);
    if (callLisenter != null) {
      frag.setCallLisenter(callLisenter);
    }
    setChild(R.id.tab_real_content, frag);
    showChild();
  }

  /**
   * Reads the first row the URI returns; an empty result shows CONTACT_NOT_FOUND instead of
   * opening a child.
   */
  private void addFrag(Uri contactUri, boolean edit) {
    // The cursor is queried directly and closed once the row has been read.
    Cursor cur = getActivity().getContentResolver().query(contactUri, null, null, null, null);
    if (cur.moveToNext() != true) {
      alert(R.string.CONTACT_NOT_FOUND);

    } else {
      LocalContact contact = LocalContact.parse(cur);
      if (edit) {
        addLocalContactItemEditFrag(contact, true);
      } else {
        addLocalContactItemFrag(contact, true);
      }
    }
    cur.close();
  }

  /**
   * Always the read-only detail path; the edit flag is false.
   */
  void addContactItemFrag(Uri contactUri) {
    addFrag(contactUri, false);
  }

  public void addSearchItemFrag(Map<String, Object> contact) {
    DirectoryResultItemFrag frag = new DirectoryResultItemFrag();
    frag.setDirectoryResult(contact);
    if (callLisenter != null) {
      frag.setCallLisenter(callLisenter);
    }
    setChild(R.id.tab_real_content, frag);
    showChild();
  }


  private void alert(int resid) {
    new AlertDialog.Builder(getActivity()).setMessage(resid).show();
  }

  /**
   * The adapter is refreshed after the selection changes so rows redraw with the new highlight.
   */
  @Override
  protected void setListViewSelectedItem(long itemId) {
    super.setListViewSelectedItem(itemId);
    adapter.notifyDataSetChanged();
  }

  private void initLocalContactListView() {
    Activity activity = getActivity();

    // managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
    // here.
    Cursor cur =
        activity.managedQuery(LocalContactsTableMetadata.CONTENT_URI, null, null, null, null);

    // Binds only the DISPLAY_NAME column to the name view of each row layout.
    adapter = new ShowSelectedItemSimpleCursorAdapter(activity, R.layout.local_contact_brief, cur,
        new String[] {android.provider.ContactsContract.Contacts.DISPLAY_NAME},
        new int[] {R.id.contact_display_name});

    ListView listView = (ListView) myView.findViewById(R.id.local_contacts_item);
    listView.setAdapter(adapter);

    OnItemClickListener listener = new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // id is the row id the cursor adapter reports, so row 42 resolves to CONTENT_URI with 42
        // appended.
        Uri contactUri = ContentUris.withAppendedId(LocalContactsTableMetadata.CONTENT_URI, id);

        // The row is marked selected before its detail fragment is opened.
        setListViewSelectedItem(id);
        addContactItemFrag(contactUri);
      }
    };
    listView.setOnItemClickListener(listener);
  }


  private void processCallLogRequest() {
    LocalContact candidateCallLogContact = LOCAL_CONTACT_FROM_CALL_LOG;
    if (candidateCallLogContact != null) {
      addLocalContactItemEditFrag(candidateCallLogContact, true);
      // Long.MIN_VALUE is passed as the selected id whenever the editor opens for a contact that
      // is not a list row, as the add buttons also do.
      setListViewSelectedItem(Long.MIN_VALUE);
      LOCAL_CONTACT_FROM_CALL_LOG = null;
    }
  }

  /**
   * Puts a title in the centre and an add item beside it, then returns the view built by the
   * factory from the template; onCreateView stores that combined view as myView.
   */
  private View configMenuBar(View templet) {
    MenuBarCenterItem center = new MenuBarCenterItem(getActivity());
    center.setContent(getString(R.string.CONTACTS_STR));
    center.requestRelayout();

    MenuBarItem add = new MenuBarItem(getActivity());
    add.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        setListViewSelectedItem(Long.MIN_VALUE);
        addLocalContactItemEditFrag(LocalContact.EMPTY_CONTACT, true);
      }
    });
    add.setImageTypeItem(android.R.drawable.ic_menu_add);
    MenuBarNew right = new MenuBarNew(getActivity());
    right.setMenuBar(false, center, add);

    return MenuBarCombindFatory.build(getActivity(), templet, right);
  }

  private ShowSelectedItemSimpleCursorAdapter adapter;
  private View myView;
  private Fragment mSearchFragment;

  private void initSearchBar() {
    View searchbar = myView.findViewById(R.id.search_bar);
    Activity act = getActivity();

    // Stays -1 for any other activity, which never equals the Managed ordinal, so the bar is
    // hidden.
    int mode = -1;
    if (act instanceof MainActivity) {
      mode = ((MainActivity) act).getAppMode();
    } else if (act instanceof ManualRoomDeviceActivity) {
      mode = ((ManualRoomDeviceActivity) act).getAppMode();
    }

    // Both managed mode and LDAP registration must hold here, while updateSearchBarStatus checks
    // only the mode.
    if (mode == ApplicationMode.Managed.ordinal()
        && SettingUtil.isEnableLDAPRegistration()) {
      searchbar.setVisibility(View.VISIBLE);
    } else {
      searchbar.setVisibility(View.GONE);
    }
    // A single instance is created here and shared by the click handler and hideSearchFragment.
    mSearchFragment = Fragment.instantiate(getActivity(), SearchFrag.class.getName());
    searchbar.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The isAdded check stops repeated taps from adding the same fragment twice.
        if (null != mSearchFragment && !mSearchFragment.isAdded()) {
          FragmentTransaction ts = getFragmentManager().beginTransaction();
          ts.add(R.id.contacts_container, mSearchFragment);
          // commitAllowingStateLoss lets the transaction run even after state has been saved, at
          // the cost of it not being restored.
          ts.commitAllowingStateLoss();
        }

      }
    });

    ImageButton btnaddcontact = (ImageButton) myView.findViewById(R.id.contacts_add);
    btnaddcontact.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        setListViewSelectedItem(Long.MIN_VALUE);
        addLocalContactItemEditFrag(LocalContact.EMPTY_CONTACT, true);
      }
    });
  }
  
  /**
   * Leaving managed mode also removes an open search fragment, not just the bar.
   */
  public void updateSearchBarStatus(ApplicationMode mode){
    View searchbar = myView.findViewById(R.id.search_bar);
    if(mode==ApplicationMode.Managed){
      searchbar.setVisibility(View.VISIBLE);
    }else{
      searchbar.setVisibility(View.GONE);
      hideSearchFragment();
    }
  }
  
  
  /**
   * Returns true only when a removal transaction was committed, which OnBackPressed uses to
   * consume the press.
   */
  public boolean hideSearchFragment() {
    boolean ischanged = false;
    if (null != mSearchFragment && mSearchFragment.isAdded()) {
      FragmentTransaction ts = getFragmentManager().beginTransaction();
      ts.remove(mSearchFragment);
      ts.commitAllowingStateLoss();
      ischanged = true;
    }
    return ischanged;
  }

  @Override
  public boolean OnBackPressed() {
    Log.d("dqm", "LocalContactListFrag OnBackPressed");
    // The search fragment is closed only when no child is showing; otherwise the top child is
    // removed first.
    if (!isChildAvaillable()) {
      boolean removed = hideSearchFragment();
      if (removed) {
        return true;
      }
    }
    // Returns false even after removing a child.
    removeTopChild(this);
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is cached, so later calls skip inflation and setup and return the same view,
    // including any menu-bar wrapper.
    if (null != myView) {
      return myView;
    }
    myView = inflater.inflate(R.layout.local_contacts_frag, container, false);
    initSearchBar();

    listView = (ShowSelectedItemListView) myView.findViewById(R.id.local_contacts_item);
    initLocalContactListView();

    // Wrapping comes after setup because the earlier lookups search the inflated layout, not the
    // wrapper.
    if (mIsMenuBarEnabled) {
      myView = configMenuBar(myView);
    }

    return myView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      mIsMenuBarEnabled = bundle.getBoolean(ActionBars.LOCAL_CONTACT_TAG, false);
    }

  }

  @Override
  public void onResume() {
    // Unlike processCallLogRequest, this path only sets the child and does not call showChild.
    LocalContact candidateLocalContact = LocalContactListFrag.LOCAL_CONTACT_FROM_CALL_LOG;

    if (null != candidateLocalContact) {
      LocalContactItemEditFrag frag = new LocalContactItemEditFrag(this, candidateLocalContact);
      Bundle bundle = new Bundle();
      bundle.putBoolean(ActionBars.LOCAL_CONTACT_EDIT_TAG, true);
      frag.setArguments(bundle);
      setChild(R.id.tab_real_content, frag);
      setListViewSelectedItem(Long.MIN_VALUE);
      LocalContactListFrag.LOCAL_CONTACT_FROM_CALL_LOG = null;
    }
    super.onResume();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Only the transition to visible checks for a pending call-log contact.
    if (!hidden) {
      processCallLogRequest();
    }
    super.onHiddenChanged(hidden);
  }
}

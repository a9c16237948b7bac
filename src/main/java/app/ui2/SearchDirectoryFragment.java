/*
 * Directory search screen. Results arrive as DirectoryServiceEvents from the listener center,
 * which this fragment joins in onActivityCreated and leaves in onDestroyView. handleSearchResult
 * accepts a result only while searchPending is set, clears that flag, re-enables the search field
 * and shows contacts, an error tip, or both. showResults turns each named contact into a map row,
 * with a sorted list of device maps, for DirectoryContactAdapter. The static searching flag is
 * shared with SearchEventListener, so a resume starts LDAP initialization only while the flag is
 * clear.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryContactDevice;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.DirectoryContactResult;
import com.rallavex.cmad.call.events.DirectoryServiceEvent;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;
import com.rallavex.cmad.mobile.android.callstate.CmadRemainningEventListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.prov.LDAPManager;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class SearchDirectoryFragment extends BaseFragment implements CmadRemainningEventListener {
    /**
     * Shared by every instance. It is set by onResume when it starts LDAP initialization, and
     * cleared in onActivityCreated and by SearchEventListener on Provisioned.
     */
    public static final AtomicBoolean searching = new AtomicBoolean(false);

    public static final Logger LOG = Logger.getLogger(SearchDirectoryFragment.class.getName());
    public TextView tipText;
    public ProgressBar progressBar;

    /**
     * Created in onCreateView; showResults empties and refills its contacts list in place.
     */
    public volatile DirectoryContactAdapter resultAdapter = null;
    public View rootView;
    public ShowSelectedItemListView resultList;
    /**
     * handleSearchResult ignores results while this is false and sets it to false after handling
     * one, so each pending search accepts a single result.
     */
    public boolean searchPending = false;
    public ProbeTask pendingRequest;
    public SearchEventListener eventListener = new SearchEventListener();

    /**
     * Obtained in onAttach, then unbound and set to null in onDetach.
     */
    public IRPServiceBinder serviceBinder;

    /**
     * Switches on the error code's ordinal. Cases 1 and 2 share a message; 5 and unlisted values
     * fall through to the code's name.
     */
    public final String errorMessageFor(DirectoryContactResult e0) {
        // Because the switch uses the ordinal, reordering the DirectoryServiceErrorCode constants
        // changes which message each code gets.
        int i = e0.errCode.ordinal();
        switch (i) {
            case 1:
                return getResources().getString(R.string.CANNOT_CONNECT_LDAP);
            case 2:
                return getResources().getString(R.string.CANNOT_CONNECT_LDAP);
            case 3:
                return getResources().getString(R.string.LDAP_USNAME_PW_INCORRECT);
            case 4:
                return getResources().getString(R.string.LDAP_SEVR_NOT_CONFIGURED);
            case 6:
                return getResources().getString(R.string.LDAPSEVR_TIMEOUT);
            case 7:
                return getResources().getString(R.string.LDAP_DATASIZE_EXCEEDED);
            default:
        }
        return String.valueOf(e0.errCode);
    }

    /**
     * Looked up from rootView on each call, so it works only after onCreateView has run.
     */
    public final EditText searchField() {
        return (EditText) rootView.findViewById(R.id.search_directory_content);
    }

    /**
     * Hides the tip, progress bar and list and empties the tip text; the adapter's rows are left
     * as they are.
     */
    public final void clearResults() {
        tipText.setText("");
        tipText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
    }

    public final void handleSearchResult(DirectoryContactResult sessionResult) {
        // A late result, for example one that arrives after onDetach has already completed the
        // search as a timeout, returns here with no effect.
        if (!searchPending) {
            return;
        }

        searchPending = false;
        EditText view = searchField();
        // Re-enabled for every accepted result, success or failure alike.
        view.setEnabled(true);
        DirectoryServiceErrorCode errorSum = sessionResult.errCode;
        // SUCCESS and CONTROL_ACK are not failures. SIZELIMIT_EXCEEDED is also marked as a failure
        // but is checked first: results are shown plus a warning. CONTROL_ACK shows nothing new,
        // and SUCCESS shows results.
        boolean fail = !(errorSum == DirectoryServiceErrorCode.SUCCESS
                || errorSum == DirectoryServiceErrorCode.CONTROL_ACK);
        boolean partSuc = errorSum == DirectoryServiceErrorCode.SIZELIMIT_EXCEEDED;

        if (partSuc) {
            // accept this situation as success
            showResults(sessionResult);
            // The tip is set after showResults, which calls clearResults and would otherwise hide
            // it again.
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(errorMessageFor(sessionResult));
        } else if (fail) {
            // The message is built before clearResults, then shown alone with the list hidden.
            String error = errorMessageFor(sessionResult);
            clearResults();
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(error);
        } else if (errorSum != DirectoryServiceErrorCode.CONTROL_ACK) {
            showResults(sessionResult);
        }

        if (pendingRequest != null) {
            pendingRequest = null;
        }
    }

    @Override
    public final void onRemainningCmadEvent(CMADEvent e) {
        // Only DirectoryServiceEvents whose result is a DirectoryContactResult are handled; any
        // other event from the listener center is ignored.
        if (e instanceof DirectoryServiceEvent) {
            DirectoryServiceEvent p = (DirectoryServiceEvent) e;
            LOG.info("receives DirectoryServiceEvent:type=" + p.getMessage()
                    + ",result=" + p.getResult());
            Object result = p.getResult();
            if (result instanceof DirectoryContactResult) {
                handleSearchResult((DirectoryContactResult) result);
            }
        }
    }

    /**
     * An empty contact list shows the NO_RESULTS tip instead of the list. Otherwise the list is
     * shown, and the adapter's list is refilled with one row per contact whose name is not blank,
     * in the order of the search result.
     */
    public final void showResults(DirectoryContactResult sessionResult) {
        if (sessionResult.contacts.size() == 0) {
            clearResults();
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.NO_RESULTS);
        } else {
            List<DirectoryContact> results = sessionResult.contacts;
            clearResults();
            resultList.setVisibility(View.VISIBLE);
            resultList.setSelectedId(Long.MIN_VALUE);
            DirectoryContactAdapter adapter = resultAdapter;
            if (results != null) {
                // The adapter's own list is cleared and refilled, so the adapter keeps the same
                // list object.
                adapter.contacts.clear();
                List items = adapter.contacts;
                // New rows collect in a separate list and are added with one addAll just before
                // the adapter is invalidated.
                List rows = new ArrayList<>(results.size());
                for (DirectoryContact contact : results) {
                    String userName = DirectoryContactAdapter.emptyToNull(contact.userName);
                    // contacts without a name are not listed
                    if (userName == null || userName.trim().equals("")) {
                        continue;
                    }
                    String title = DirectoryContactAdapter.emptyToNull(contact.title);
                    String location = DirectoryContactAdapter.emptyToNull(contact.location);
                    String phoneNum = DirectoryContactAdapter.emptyToNull(contact.phoneNum);
                    String email = DirectoryContactAdapter.emptyToNull(contact.email);
                    HashMap<String, Object> row = new HashMap<>();
                    // Row keys are read by exact string; "userName" also matches the adapter's
                    // from-column set in onCreateView.
                    row.put("userName", userName);
                    row.put("title", title);
                    row.put("location", location);
                    row.put("phoneNum", phoneNum);
                    row.put("email", email);
                    List devices = new ArrayList<>();
                    List<DirectoryContactDevice> contactDevices = contact.directoryContactDevices;
                    // A null device list still stores an empty devices list in the row.
                    if (contactDevices != null) {
                        for (DirectoryContactDevice device : contactDevices) {
                            String extension = DirectoryContactAdapter.emptyToNull(device.e164Ext);
                            String h323Alias = DirectoryContactAdapter.emptyToNull(device.h323Alias);
                            String h323Url = DirectoryContactAdapter.emptyToNull(device.h323URL);
                            String ipAddr = DirectoryContactAdapter.emptyToNull(device.ipAddr);
                            String sipUrl = DirectoryContactAdapter.emptyToNull(device.sipURL);
                            // strip every leading "sip:" scheme
                            while (sipUrl != null && sipUrl.toLowerCase().startsWith("sip:")) {
                                // For example "SIP:sip:1001@host" loses both prefixes and becomes
                                // "1001@host"; the check ignores case and each pass cuts exactly
                                // four characters.
                                sipUrl = sipUrl.substring(4);
                            }
                            String deviceName = DirectoryContactAdapter.emptyToNull(device.resourceName);
                            String commonUniqueId = DirectoryContactAdapter.emptyToNull(device.commonUniqueId);
                            HashMap<String, String> deviceRow = new HashMap<>();
                            // Row readers look these keys up by exact string; "extension" and
                            // "deviceName" differ from the field names.
                            deviceRow.put("extension", extension);
                            deviceRow.put("h323Alias", h323Alias);
                            deviceRow.put("h323URL", h323Url);
                            deviceRow.put("ipAddr", ipAddr);
                            deviceRow.put("sipURL", sipUrl);
                            deviceRow.put("deviceName", deviceName);
                            deviceRow.put("commonUniqueId", commonUniqueId);
                            devices.add(deviceRow);
                        }
                    }
                    // Devices are reordered by DeviceNameComparator; without it they keep the order
                    // of the search result.
                    if (devices.size() > 0) {
                        Collections.sort(devices, new DeviceNameComparator());
                    }
                    row.put("devices", devices);
                    rows.add(row);
                }
                items.addAll(rows);
                // Tells the list that the old data is no longer valid, so it redraws from the
                // refilled list.
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListenerCenter listenerCenter = ListenerCenter.getInstance();
        // This listener clears the shared searching flag when the mode becomes Provisioned.
        listenerCenter.addProvStateChangeListener(this.eventListener);
        // A listener already added is not added again, so a repeated call does not deliver each
        // event twice. Removal happens in onDestroyView.
        listenerCenter.addCmadRemainningEventListener(this);
        // Clearing the flag here lets the onResume that follows start LDAP initialization again.
        searching.set(false);
        EditText search = searchField();
        search.setFocusableInTouchMode(true);
        search.setFocusable(true);
        // The field takes focus and the keyboard is forced open so typing can start at once;
        // onPause hides the keyboard again.
        search.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(search,
                InputMethodManager.SHOW_FORCED);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The binder is taken here and released in onDetach, so it spans the fragment's
        // attachment.
        this.serviceBinder = RPServiceBinderFactory.getBinder(activity, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_frag, container, false);
        rootView.setOnClickListener(BaseFragment.EMPTY_CLICK_LISTENER);
        EditText searchField;
        View delButton = rootView
                .findViewById(R.id.search_directory_del_content);
        delButton.setOnClickListener(new ClearButtonListener(this,
                delButton));
        searchField = searchField();
        searchField
                .setOnEditorActionListener(new SearchEditorActionListener(
                        this));
        searchField
                .addTextChangedListener(new SearchTextWatcher(this));
        // directory search result
        resultAdapter = new DirectoryContactAdapter(getActivity(),
                new ArrayList<>(),
                new String[]{"userName"},
                new int[]{R.id.directory_result_display_name});
        resultList = (ShowSelectedItemListView) rootView
                .findViewById(R.id.search_directory_result);
        resultList.setAdapter(resultAdapter);
        resultList
                .setOnItemClickListener(new SearchResultClickListener(this));
        tipText = (TextView) rootView
                .findViewById(R.id.search_directory_tip1);
        progressBar = (ProgressBar) rootView
                .findViewById(R.id.search_directory_progress);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        ListenerCenter listenerCenter = ListenerCenter.getInstance();
        // Removes both listeners added in onActivityCreated, so no result reaches
        // handleSearchResult once the views are gone.
        listenerCenter.removeProvStateChangeListener(this.eventListener);
        listenerCenter.removeCmadRemainningEventListener(this);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // A search still open at detach is completed as a timeout with no contacts, so the pending
        // state is cleared before the binder goes away.
        if (this.searchPending) {
            handleSearchResult(new DirectoryContactResult(DirectoryServiceErrorCode.TIMELIMIT_EXCEEDED,
                    "", Collections.<DirectoryContact>emptyList()));
        }
        // getActivity() still returns the activity here because super.onDetach runs last.
        serviceBinder.unbind(getActivity());
        serviceBinder = null;
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onPause() {

        super.onPause();
        // Hides the keyboard that onActivityCreated forced open.
        hideKeyboard();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // compareAndSet lets only one resume start a load until the flag is cleared again. The
        // directory (LDAP) server is initialized in the background.
        if (searching.compareAndSet(false, true)) {
            LDAPManager.getLDAPManager().initLDAPServer();
        }
    }
}

/*
 * Hosts the recent-calls list. onCreateView inflates the layout and wires a delete button that,
 * after a yes/no dialog, removes every row of the recent-call provider. onActivityCreated then
 * attaches a CallLogAdapter over CallRecordManager's recent-calls cursor to the activity's
 * recentCall list, together with an item click listener. The showHeader argument, read in
 * onCreate, decides whether the view is wrapped in a title bar with a delete action. Two static
 * helpers work with the adapter and the listeners: contactExists scans local contact names, and
 * loadRow copies one cursor row into the fragment's public fields.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import app.state.AppState;
import app.ui.fecc.MenuBar;
import app.ui.fecc.MenuLayouts;
import app.ui.fecc.RightBarItem;
import app.ui.fecc.TitleItem;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;
import com.rallavex.cmad.mobile.android.provider.RecentCallContract;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CallLogFragment extends BaseFragment {

    public static final String LOG_TAG = CallLogFragment.class
            .getSimpleName();

    /**
     * The pattern puts HH:mm on the first line and the date on the second. Locale.US fixes the
     * digits and separators whatever the device locale is.
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm\nyyyy/MM/dd", Locale.US);

    /**
     * These two strings, not the CallType names, are what goes into the video call intent as the
     * call type.
     */
    public String h323CallType = "rallavex.videocall.calltype.h323";

    public String sipCallType = "rallavex.videocall.calltype.sip";

    /**
     * This field and those below hold the last row copied by loadRow, as raw column strings.
     */
    public String callType = null;

    public String displayName = null;

    public String sipUrl = null;

    public String h323Extension = null;

    public String h323Name = null;

    public String ip = null;

    public String callDirection = null;

    public View view;

    /**
     * Set from DialerTabs.ARG_SHOW_HEADER in onCreate. It stays false when the fragment has no
     * arguments.
     */
    public boolean showHeader;


	public CallLogAdapter adapter;

    public CallLogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only display_name is bound by the superclass, into call_log_number. getView sets every
        // other view of the row.
        final String[] suggestion = { "display_name" };
        final int[] suggestion_view = { R.id.call_log_number };

        Cursor c = CallRecordManager.getInstance().getRecentCalls();
        adapter = new CallLogAdapter(this, AppState.getContext(), c, suggestion, suggestion_view);
        // The list is found through the activity rather than through view. This works because
        // onActivityCreated runs after onCreateView has returned the inflated layout.
        ListView view = (ListView) getActivity().findViewById(R.id.recentCall);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new CallLogItemClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        RPServiceBinderFactory.getBinder(activity, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle in = getArguments();
        if(in != null) this.showHeader = in.getBoolean(DialerTabs.ARG_SHOW_HEADER, false) ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without the header the view is inflated once and reused, so the delete listener is not
        // attached twice. With the header it is inflated again, as the old one stays in its wrapper.
        if (view != null && !showHeader)
            return view;

        view = inflater.inflate(R.layout.calllog_layout, container, false);

        ImageButton deleteView = (ImageButton) view.findViewById(R.id.calllog_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.RPM_OPTIONS_DELETE_CALLLOG)
                        .setPositiveButton(R.string.RPM_YES,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                						// Null selection and arguments delete every row behind the
                						// recent-call content URI.
                						getActivity().getContentResolver().delete(
												RecentCallContract.RecentCall.CONTENT_URI,
												null, null);
                                    }
                                })
                        .setNegativeButton(R.string.NO,
                                new NoOpDialogListener()).create().show();
            }
        });
        // With the header shown, the right bar item gives a second delete path through
        // DeleteCallLogListener.
        if (showHeader) {
            TitleItem mTitle = new TitleItem(this.getActivity());
            mTitle.setContent(getString(R.string.RECENT_CALLS));
            mTitle.refresh();
            RightBarItem mrightbar = new RightBarItem(this.getActivity());
            mrightbar.setOnClickListener(new DeleteCallLogListener(this));
            mrightbar.setImageTypeItem(android.R.drawable.ic_menu_delete);
            MenuBar mbar = new MenuBar(getActivity());
            mbar.configure(false, mTitle, mrightbar);
            // The returned wrapper is what the framework shows, while the view field keeps the
            // inner layout.
            return MenuLayouts.buildLayout(getActivity(), view, mbar);
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Scans every local contact's display_name with exact, case-sensitive equals and stops at the
     * first match. name must not be null, because equals is called on it. The finally block closes
     * the cursor on both the match and no-match paths.
     */
    public static boolean contactExists(CallLogFragment instance, String name) {
        ContentResolver resolver = instance.getActivity()
                .getContentResolver();

        Cursor cursor = resolver.query(LocalContactsContract.LocalContacts.CONTENT_URI,
                new String[] { "display_name" }, null, null,
                null);
        try {
            while (cursor.moveToNext()) {
                if (name.equals(cursor.getString(cursor
                        .getColumnIndex("display_name")))) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

	/**
	 * Moves c to position first, so the caller's cursor is left on that row. call_type is stored
	 * as its raw string, not parsed into a CallType as the adapter does.
	 */
	public static void loadRow(CallLogFragment calllog, Cursor c, int position){
        c.moveToPosition(position);
        calllog.callType = c.getString(c.getColumnIndex("call_type"));
        calllog.displayName = c.getString(c.getColumnIndex("display_name"));
        calllog.callDirection = c.getString(c
                .getColumnIndex("call_direction"));
        calllog.sipUrl = c.getString(c.getColumnIndex("sip_url"));
        calllog.h323Extension = c
                .getString(c.getColumnIndex("h_323_extension"));
        calllog.h323Name = c
                .getString(c.getColumnIndex("h_323_name"));
        calllog.ip = c.getString(c.getColumnIndex("ip"));
	}

}

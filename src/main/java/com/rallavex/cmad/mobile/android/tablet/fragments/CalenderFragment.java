/*
 * Builds the calendar screen. It inflates the layout, attaches a pinned section header to the list
 * and fills the list through CalenderAdapter with three meeting groups built in code. The group
 * list is created on each onCreateView and handed to the adapter, which keeps that same reference.
 * The pair/unpair button only shows a toast.
 */
package com.rallavex.cmad.mobile.android.tablet.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.FragParent;
import com.rallavex.cmad.mobile.android.tablet.adapter.CalenderAdapter;
import com.rallavex.cmad.mobile.android.tablet.model.MeetingCalender;
import com.rallavex.cmad.mobile.android.widget.AmazingListView;

import java.util.ArrayList;
import java.util.List;

public class CalenderFragment extends FragParent {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Adds nothing to the parent's creation, and all view setup happens in onCreateView.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes are not resolved against the
		// container. The returned view is attached by the fragment manager.
		View v = inflater.inflate(R.layout.calender_layout, null);

		AmazingListView mCalender = (AmazingListView) v
				.findViewById(R.id.calender_list);
		// Passing the list as parent with attachToRoot false gives the header layout params
		// generated by the list without adding it as a child.
		View vHeader = inflater.inflate(R.layout.calender_list_header,
				mCalender, false);
		mCalender.setPinnedHeaderView(vHeader);		
		// The activity supplies the Context the adapter uses to inflate rows and start the join
		// activity.
		CalenderAdapter mAdapter = new CalenderAdapter(getActivity(), createCalenderData());
		mCalender.setAdapter(mAdapter);
		
		v.findViewById(R.id.pair_unpair_action).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The click only shows a long toast and changes no pairing state.
				Toast.makeText(getActivity(), "unpair room", Toast.LENGTH_LONG).show();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Returns sections in display order: "today" with 3 meetings, "tomorrow" with 2 and
	 * "yesterday" with 20, which is 25 rows in all. In the adapter these take flat positions 0–2,
	 * 3–4 and 5–24.
	 */
	private List<Pair<String, List<MeetingCalender>>> createCalenderData() {
		List<Pair<String, List<MeetingCalender>>> lstConfs = new ArrayList<Pair<String, List<MeetingCalender>>>();
		
		List<MeetingCalender> lstToday = new ArrayList<MeetingCalender>();		
		// Each MeetingCalender gets the three fields the adapter binds: title, time text and
		// chairman. Every entry in all three groups carries identical values.
		MeetingCalender today1 = new MeetingCalender();
		today1.meetingTitle = "test1";
		today1.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		today1.meetingChairman = "sam lee";
		// The order of the add calls is the row order within the section.
		lstToday.add(today1);
		MeetingCalender today2 = new MeetingCalender();
		today2.meetingTitle = "test1";
		today2.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		today2.meetingChairman = "sam lee";
		lstToday.add(today2);
		MeetingCalender today220 = new MeetingCalender();
		today220.meetingTitle = "test1";
		today220.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		today220.meetingChairman = "sam lee";
		lstToday.add(today220);
		// The pair's first value becomes the section title returned by getSections. The second is
		// the list whose size sets how many rows the section spans.
		Pair<String, List<MeetingCalender>> pairToday = new Pair<String, List<MeetingCalender>>("today", lstToday);
		
		// The order of adds fixes the section index, so this group is section 0.
		lstConfs.add(pairToday);
		
		// Second section, index 1, with two rows at flat positions 3 and 4.
		List<MeetingCalender> lstTomorrow = new ArrayList<MeetingCalender>();		
		MeetingCalender tomorrow1 = new MeetingCalender();
		tomorrow1.meetingTitle = "test1";
		tomorrow1.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		tomorrow1.meetingChairman = "sam lee";
		lstTomorrow.add(tomorrow1);
		MeetingCalender tomorrow2 = new MeetingCalender();
		tomorrow2.meetingTitle = "test1";
		tomorrow2.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		tomorrow2.meetingChairman = "sam lee";
		lstTomorrow.add(tomorrow2);
		Pair<String, List<MeetingCalender>> pairTomorrow = new Pair<String, List<MeetingCalender>>("tomorrow", lstTomorrow);
		
		lstConfs.add(pairTomorrow);
		
		// Third section, index 2, holds twenty entries, so it covers flat positions 5 to 24 and
		// getPositionForSection(2) returns 5.
		List<MeetingCalender> lstYesToday = new ArrayList<MeetingCalender>();		
		MeetingCalender yesToday1 = new MeetingCalender();
		yesToday1.meetingTitle = "test1";
		yesToday1.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday1.meetingChairman = "sam lee";
		lstYesToday.add(yesToday1);
		MeetingCalender yesToday2 = new MeetingCalender();
		yesToday2.meetingTitle = "test1";
		yesToday2.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday2.meetingChairman = "sam lee";
		lstYesToday.add(yesToday2);
		MeetingCalender yesToday3 = new MeetingCalender();
		yesToday3.meetingTitle = "test1";
		yesToday3.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday3.meetingChairman = "sam lee";
		lstYesToday.add(yesToday3);
		MeetingCalender yesToday4 = new MeetingCalender();
		yesToday4.meetingTitle = "test1";
		yesToday4.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday4.meetingChairman = "sam lee";
		lstYesToday.add(yesToday4);
		MeetingCalender yesToday5 = new MeetingCalender();
		yesToday5.meetingTitle = "test1";
		yesToday5.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday5.meetingChairman = "sam lee";
		lstYesToday.add(yesToday5);
		MeetingCalender yesToday6 = new MeetingCalender();
		yesToday6.meetingTitle = "test1";
		yesToday6.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday6.meetingChairman = "sam lee";
		lstYesToday.add(yesToday6);
		MeetingCalender yesToday7 = new MeetingCalender();
		yesToday7.meetingTitle = "test1";
		yesToday7.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday7.meetingChairman = "sam lee";
		lstYesToday.add(yesToday7);
		MeetingCalender yesToday8 = new MeetingCalender();
		yesToday8.meetingTitle = "test1";
		yesToday8.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday8.meetingChairman = "sam lee";
		lstYesToday.add(yesToday8);
		MeetingCalender yesToday9 = new MeetingCalender();
		yesToday9.meetingTitle = "test1";
		yesToday9.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday9.meetingChairman = "sam lee";
		lstYesToday.add(yesToday9);
		MeetingCalender yesToday10 = new MeetingCalender();
		yesToday10.meetingTitle = "test1";
		yesToday10.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday10.meetingChairman = "sam lee";
		lstYesToday.add(yesToday10);
		MeetingCalender yesToday11 = new MeetingCalender();
		yesToday11.meetingTitle = "test1";
		yesToday11.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday11.meetingChairman = "sam lee";
		lstYesToday.add(yesToday11);
		MeetingCalender yesToday12 = new MeetingCalender();
		yesToday12.meetingTitle = "test1";
		yesToday12.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday12.meetingChairman = "sam lee";
		lstYesToday.add(yesToday12);
		MeetingCalender yesToday13 = new MeetingCalender();
		yesToday13.meetingTitle = "test1";
		yesToday13.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday13.meetingChairman = "sam lee";
		lstYesToday.add(yesToday13);
		MeetingCalender yesToday14 = new MeetingCalender();
		yesToday14.meetingTitle = "test1";
		yesToday14.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday14.meetingChairman = "sam lee";
		lstYesToday.add(yesToday14);
		MeetingCalender yesToday15 = new MeetingCalender();
		yesToday15.meetingTitle = "test1";
		yesToday15.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday15.meetingChairman = "sam lee";
		lstYesToday.add(yesToday15);
		MeetingCalender yesToday16 = new MeetingCalender();
		yesToday16.meetingTitle = "test1";
		yesToday16.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday16.meetingChairman = "sam lee";
		lstYesToday.add(yesToday16);
		MeetingCalender yesToday17 = new MeetingCalender();
		yesToday17.meetingTitle = "test1";
		yesToday17.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday17.meetingChairman = "sam lee";
		lstYesToday.add(yesToday17);
		MeetingCalender yesToday18 = new MeetingCalender();
		yesToday18.meetingTitle = "test1";
		yesToday18.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday18.meetingChairman = "sam lee";
		lstYesToday.add(yesToday18);
		MeetingCalender yesToday19 = new MeetingCalender();
		yesToday19.meetingTitle = "test1";
		yesToday19.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday19.meetingChairman = "sam lee";
		lstYesToday.add(yesToday19);
		MeetingCalender yesToday20 = new MeetingCalender();
		yesToday20.meetingTitle = "test1";
		yesToday20.meetingTimeVmr = "03:33 - 04:44 (2222222)";
		yesToday20.meetingChairman = "sam lee";
		lstYesToday.add(yesToday20);
		Pair<String, List<MeetingCalender>> pairYesToday = new Pair<String, List<MeetingCalender>>("yesterday", lstYesToday);
		// Added last, this group is section 2 and its title is the final entry of getSections.
		lstConfs.add(pairYesToday);
		
		// Nothing in this fragment keeps a reference to the returned list, so the adapter is its
		// only holder.
		return lstConfs;
	}
}

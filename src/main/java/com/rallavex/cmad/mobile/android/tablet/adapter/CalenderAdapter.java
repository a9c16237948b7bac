/*
 * Shows meetings grouped under section titles in a list with a pinned header. The data is a list
 * of (title, meetings) pairs, which the adapter reads as one flat run of rows: each lookup walks
 * the sections in order and adds up their sizes. getCount, getItem and both section lookups all
 * use this walk. Row views are recycled through a ViewHolder kept in the view's tag, and each
 * row's join icon starts ByodCceActivity.
 */
package com.rallavex.cmad.mobile.android.tablet.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.ByodCceActivity;
import com.rallavex.cmad.mobile.android.tablet.model.MeetingCalender;
import com.rallavex.cmad.mobile.android.widget.AmazingAdapter;

import java.util.List;

public class CalenderAdapter extends AmazingAdapter {

	private Context mContext;
	/**
	 * List order is display order, so the rows of section i come after all rows of the sections
	 * before it.
	 */
	private List<Pair<String, List<MeetingCalender>>> mCalenders;

	public CalenderAdapter(Context context,
			List<Pair<String, List<MeetingCalender>>> calenders) {
		mContext = context;
		mCalenders = calenders;
	}

	protected void bindSectionHeader(View header, int position,
			boolean displaySectionHeader) {
		if (displaySectionHeader) {
			header.findViewById(R.id.calender_date).setVisibility(View.VISIBLE);
			TextView mCalenderDate = (TextView) header
					.findViewById(R.id.calender_list_section);
			mCalenderDate.setText(getSections()[getSectionForPosition(position)]);
		} else {
			// When the flag is false the date band is GONE, so it takes no space in the row.
			header.findViewById(R.id.calender_date).setVisibility(View.GONE);
		}
	}

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only for a freshly inflated view, and recycled views carry it in
		// their tag, which avoids repeating the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.calender_list_item, null);
			holder = new ViewHolder();
			holder.mMeetingTitle = (TextView) convertView
					.findViewById(R.id.meeting_title);
			holder.mMeetingTimeVmr = (TextView) convertView
					.findViewById(R.id.meeting_time_vmr);
			holder.mMeetingChairman = (TextView) convertView
					.findViewById(R.id.meeting_chairman);
			holder.mMeetingJoin = (ImageView) convertView
					.findViewById(R.id.meeting_join);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MeetingCalender mCal = getItem(position);
		holder.mMeetingTitle.setText(mCal.meetingTitle);
		holder.mMeetingTimeVmr.setText(mCal.meetingTimeVmr);
		holder.mMeetingChairman.setText(mCal.meetingChairman);
		holder.mMeetingJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener does not depend on the row, so every join icon opens the same
				// activity with an otherwise empty intent.
				Intent start = new Intent();
				start.setClass(mContext, ByodCceActivity.class);
				mContext.startActivity(start);
			}
		});
		return convertView;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView mCalenderDate = (TextView) header
				.findViewById(R.id.calender_list_section);
		// Shows the title of the section that contains position, and ignores the alpha argument.
		mCalenderDate.setText(getSections()[getSectionForPosition(position)]);
	}

	@Override
	protected void onNextPageRequested(int page) {
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped: with sizes 3, 2 and 20, section 7 becomes 2 and -1
		// becomes 0. The loop then returns the sum of the earlier sizes, so section 2 starts at 3
		// + 2 = 5.
		if (section < 0) {
			section = 0;
		}
		if (section >= mCalenders.size()) {
			section = mCalenders.size() - 1;
		}

		int c = 0;
		for (int i = 0; i < mCalenders.size(); i++) {
			if (section == i) {
				return c;
			}
			c += mCalenders.get(i).second.size();
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		int c = 0;
		for (int i = 0; i < mCalenders.size(); i++) {
			// Section i covers positions [c, c + size). With sizes 3, 2 and 20, position 4 falls
			// in [3, 5) and gives 1, while any position of 25 or more matches no section and gives
			// -1.
			if (position >= c && position < c + mCalenders.get(i).second.size()) {
				return i;
			}
			c += mCalenders.get(i).second.size();
		}
		return -1;
	}

	@Override
	public String[] getSections() {
		String[] res = new String[mCalenders.size()];
		for (int i = 0; i < mCalenders.size(); i++) {
			res[i] = mCalenders.get(i).first;
		}
		return res;
	}

	public int getCount() {
		int c = 0;
		for (int i = 0; i < mCalenders.size(); i++) {
			c += mCalenders.get(i).second.size();
		}
		return c;
	}

	public MeetingCalender getItem(int position) {
		int c = 0;
		for (int i = 0; i < mCalenders.size(); i++) {
			if (position >= c && position < c + mCalenders.get(i).second.size()) {
				// Position 4 with sizes 3, 2 and 20 returns the meeting at index 4 - 3 = 1 of
				// section 1, and an out-of-range position returns null.
				return mCalenders.get(i).second.get(position - c);
			}
			c += mCalenders.get(i).second.size();
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		public TextView mMeetingTitle;
		public TextView mMeetingChairman;
		public TextView mMeetingTimeVmr;
		public ImageView mMeetingJoin;
	}

}

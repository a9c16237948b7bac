/*
 * Lists room names, each with a pair icon. Tapping the icon reports the room to the listener and
 * then opens a popup on the tapped view's window. newView builds a row and stores its ViewHolder
 * in the tag, and bindView reuses that holder to set the name and attach the click. The popup
 * fields keep the anchor and the window between showing the popup and closing it.
 */
package com.rallavex.cmad.mobile.android.tablet.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.listeners.OnPairUnPairListener;
import com.rallavex.cmad.mobile.android.widget.PSimpleAdapter;

import java.util.List;

public class RoomPairAdapter extends PSimpleAdapter<String> {

	private OnPairUnPairListener mPairUnPairListener;

	public RoomPairAdapter(Context context, List<String> values,
			OnPairUnPairListener listener) {
		super(context, values);
		mPairUnPairListener = listener;
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.room_pair_item,
				null);
		ViewHolder holder = new ViewHolder();
		holder.room = (TextView) v.findViewById(R.id.room_name);
		holder.pair = (ImageView) v.findViewById(R.id.room_pair);
		v.setTag(holder);
		return v;
	}

	@Override
	protected void bindView(final View view, Context context,
			final String item, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.room.setText(item);
		holder.pair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener a tap does nothing, not even open the popup. The anchor must be
				// stored before showPairingDialog runs, because that method places the popup from
				// it.
				if (mPairUnPairListener != null) {
					mPairUnPairListener.onPair(item);
					mPairingAnchor = v;
					showPairingDialog();
				}
			}
		});
	}

	private static class ViewHolder {
		TextView room;
		ImageView pair;
	}

	private PopupWindow mPairingWindow;

	private View mPairingAnchor;

	@SuppressWarnings("deprecation")
	private void showPairingDialog() {
		Resources res = getContext().getResources();
		DisplayMetrics dis = res.getDisplayMetrics();
		// The popup takes 36% of the screen width plus one pixel, using integer arithmetic: a
		// 1280-pixel width gives 46080 / 100 = 460, then 461.
		int width = dis.widthPixels * 36 / 100 + 1;
		mPairingWindow = new PopupWindow(width, ViewGroup.LayoutParams.FILL_PARENT);
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.room_pairing, null);
		v.findViewById(R.id.close_pairing).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismissPairingDialog();
					}
				});
		mPairingWindow.setContentView(v);
		// Dismissal in this class happens only through the close button's listener.
		mPairingWindow.setOutsideTouchable(false);
		// With NO_GRAVITY and offsets 0, 0 the popup sits at the top-left of the anchor's window,
		// and the anchor only supplies that window.
		mPairingWindow.showAtLocation(mPairingAnchor, Gravity.NO_GRAVITY, 0, 0);
	}

	private void dismissPairingDialog() {
		mPairingWindow.dismiss();
	}
}

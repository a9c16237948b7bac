package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.content.res.Configuration;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.call.data.SvcVideoChannelParam;
import com.rallavex.cmad.call.events.SVCRefreshChannelStatusEvent;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.contentsend.PictureBufferUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.widget.FloatLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

/**
 * The video area of an SVC call: one cell per remote participant of the current layout, the local
 * camera preview (key -2), received content (key -1) and sent content (key -3, a PDF or a picture).
 * Remote cells are keyed by ssrc and kept in the order of the last layout.
 * <p>
 * Placement: a main area takes three quarters of the view (the left part in landscape, the top in
 * portrait) and a strip of small slots takes the rest. The main area shows the content when there
 * is any; otherwise, with a positive layout style, all remote cells as an equal grid, and with a
 * negative style (one big and the others small) the active speaker. The strip shows the local
 * preview first and then every cell the main area does not. With an empty strip the main area
 * takes the whole view. A double tap on a cell shows it alone on the whole view, and another
 * brings the layout back.
 */
public class VideoGroupView extends FloatLayout implements VideoCell.OnCellEventListener {
	private static final Logger LOGGER = Logger.getLogger(VideoGroupView.class.getName());

	public static final int CONTENT_KEY = -1;
	public static final int LOCAL_KEY = -2;
	public static final int CONTENT_SEND_KEY = -3;

	/**
	 * At most this many strip slots share the strip's length; more make the slots smaller.
	 */
	private static final int STRIP_SLOTS = 4;

	/**
	 * Gestures on the cells, and full-screen changes. The cell is the one touched.
	 */
	public interface OnVideoGroupEventListener {
		boolean onSingleTapConfirmed(MotionEvent event, VideoCell cell);

		boolean onDoubleTap(MotionEvent event, VideoCell cell);

		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, VideoCell cell);

		/**
		 * A cell (by its key) went to or left the whole view.
		 */
		void onCellFullScreen(int ssrc, boolean isFullScreen);
	}

	private final LinkedHashMap<Integer, VideoCell> mPeopleCells = new LinkedHashMap<Integer, VideoCell>();
	private VideoCell mLocalCell;
	private VideoCell mContentCell;
	private VideoCell mContentSendCell;
	private PdfRendererBasicViewModel mContentSendModel;
	private VideoCell mFullScreenCell;
	private OnVideoGroupEventListener mListener;

	private int mLayoutStyle = 1;
	private int mActiveSpeakerSsrc = -1;
	private boolean mLocalPreviewEnabled = false;
	private boolean mVideoMuteMode = false;
	private boolean mForceLandscape = false;
	private boolean mIsAVCMode = false;
	private boolean mPaused = false;

	public VideoGroupView(Context context) {
		super(context);
		setBackgroundResource(R.drawable.svc_bg);
	}

	public VideoGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.svc_bg);
	}

	public void setVideoGroupEventListener(OnVideoGroupEventListener listener) {
		mListener = listener;
	}

	/**
	 * Lays the cells out as in landscape even on a portrait screen.
	 */
	public void setForceLandscape(boolean forceLandscape) {
		mForceLandscape = forceLandscape;
		refreshLayout();
	}

	// ---- local preview

	/**
	 * The local preview cell, made on first use; its SurfaceView is where the camera draws.
	 */
	public VideoCell getLocalCell() {
		if (mLocalCell == null) {
			mLocalCell = new SurfaceVideoCell(getContext(), this, false, LOCAL_KEY);
			mLocalCell.setOnCellEventListener(this);
			mLocalCell.moveOutOfScreen();
		}
		return mLocalCell;
	}

	/**
	 * Shows or hides the local preview. A hidden preview is only parked outside the view, so the
	 * camera keeps running and the far end keeps getting video.
	 */
	public void setLocalPreviewEnabled(boolean enabled) {
		LOGGER.info("setLocalPreviewEnabled, new value = " + enabled);
		getLocalCell();
		mLocalPreviewEnabled = enabled;
		if (!enabled && mFullScreenCell == mLocalCell) {
			leaveFullScreen();
		}
		refreshLayout();
	}

	public boolean isLocalPreviewEnabled() {
		return mLocalPreviewEnabled;
	}

	/**
	 * While the video is muted the local preview is not shown, as when it is hidden.
	 */
	public void setVideoMuteMode(boolean mute) {
		if (mVideoMuteMode == mute) {
			return;
		}
		mVideoMuteMode = mute;
		if (mute && mFullScreenCell == mLocalCell) {
			leaveFullScreen();
		}
		refreshLayout();
	}

	// ---- content

	/**
	 * Shows or removes the content the far end sends. New content ends a full-screen cell so it
	 * can be seen.
	 */
	public void setContentEnabled(boolean enabled) {
		LOGGER.info("setContentEnabled, new value = " + enabled);
		if (enabled && mContentCell == null) {
			if (MachineDetector.getInstance().isHardwareDecoder()) {
				mContentCell = new HwContentVideoCell(getContext(), this);
			} else {
				mContentCell = new ContentVideoCell(getContext(), this);
			}
			mContentCell.setOnCellEventListener(this);
			if (mPaused) {
				mContentCell.onPause();
			}
			leaveFullScreen();
		} else if (!enabled && mContentCell != null) {
			removeCell(mContentCell);
			mContentCell = null;
		}
		refreshLayout();
	}

	/**
	 * Shows or removes the content this side sends: a picture when filePath names a picture file,
	 * otherwise the PDF open in fd, rendered through model. When the content cannot be shown,
	 * nothing changes and isContentSendEnabled stays false.
	 */
	public void setContentSendEnabled(boolean enabled, String filePath, ParcelFileDescriptor fd,
			PdfRendererBasicViewModel model, LifecycleOwner lifecycleOwner) {
		LOGGER.info("setContentSendEnabled, new value = " + enabled + " filepath = " + filePath);
		if (enabled && mContentSendCell == null) {
			VideoCell cell = null;
			if (filePath != null && PictureBufferUtil.isPictureFile(filePath)) {
				cell = new PictureVideoCell(getContext(), this, new String[] { filePath });
			} else if (fd != null && model != null) {
				cell = new PDFVideoCell(getContext(), this, fd, model, lifecycleOwner);
				mContentSendModel = model;
			}
			if (cell == null || cell.getVideoView() == null) {
				LOGGER.warning("content cannot be shown: " + filePath);
				if (cell != null) {
					cell.destroy(this);
				}
				closeContentSendModel();
				return;
			}
			mContentSendCell = cell;
			mContentSendCell.setOnCellEventListener(this);
			leaveFullScreen();
		} else if (!enabled && mContentSendCell != null) {
			removeCell(mContentSendCell);
			mContentSendCell = null;
			closeContentSendModel();
		}
		refreshLayout();
	}

	private void closeContentSendModel() {
		if (mContentSendModel != null) {
			mContentSendModel.close();
			mContentSendModel = null;
		}
	}

	public boolean isContentSendEnabled() {
		return mContentSendCell != null;
	}

	// ---- remote participants

	/**
	 * Takes a new layout: one cell per channel, in the channels' order. Cells of ssrcs still
	 * present are kept, the others are removed, and new ones are added. layoutStyle is positive
	 * for equal tiles and negative for one big tile (the active speaker) with small ones.
	 */
	public void onRefreshLayout(int layoutStyle, int activeSpeakerSsrc, ArrayList<SvcVideoChannelParam> params) {
		LOGGER.info("onRefreshLayout, style = " + layoutStyle + " activeSpeaker = " + activeSpeakerSsrc
				+ " channels = " + params);
		mLayoutStyle = layoutStyle;
		mActiveSpeakerSsrc = activeSpeakerSsrc;

		LinkedHashMap<Integer, VideoCell> next = new LinkedHashMap<Integer, VideoCell>();
		for (SvcVideoChannelParam param : params) {
			int ssrc = param.getSsrc();
			if (next.containsKey(ssrc)) {
				continue;
			}
			VideoCell cell = mPeopleCells.remove(ssrc);
			if (cell == null) {
				cell = createPeopleCell(ssrc);
			}
			if (param.getDisplayName() != null) {
				cell.setDisplayName(param.getDisplayName());
			}
			next.put(ssrc, cell);
		}
		for (VideoCell gone : mPeopleCells.values()) {
			if (gone == mFullScreenCell) {
				leaveFullScreen();
			}
			removeCell(gone);
		}
		mPeopleCells.clear();
		mPeopleCells.putAll(next);

		for (VideoCell cell : mPeopleCells.values()) {
			cell.setIsAVCMode(mIsAVCMode);
			cell.setIsActive(cell.getSsrc() == mActiveSpeakerSsrc);
		}
		refreshLayout();
	}

	private VideoCell createPeopleCell(int ssrc) {
		VideoCell cell;
		if (MachineDetector.getInstance().isHardwareDecoder()) {
			cell = new HwPeopleVideoCell(getContext(), this);
			cell.setSsrc(ssrc);
		} else {
			cell = new PeopleVideoCell(getContext(), this, ssrc);
		}
		cell.setOnCellEventListener(this);
		if (mPaused) {
			cell.onPause();
		}
		return cell;
	}

	/**
	 * Marks the cell of ssrc as the active speaker, or clears it. Only one cell is marked at a
	 * time. With one big tile, the big tile follows the active speaker.
	 */
	public void onRefreshActiveSpeaker(int ssrc, boolean isActiveSpeaker) {
		VideoCell cell = mPeopleCells.get(ssrc);
		if (cell == null) {
			LOGGER.warning("onRefreshActiveSpeaker ssrc invalid " + ssrc);
			return;
		}
		if (isActiveSpeaker) {
			VideoCell previous = mPeopleCells.get(mActiveSpeakerSsrc);
			if (previous != null && previous != cell) {
				previous.setIsActive(false);
			}
			mActiveSpeakerSsrc = ssrc;
			cell.setIsActive(true);
		} else {
			cell.setIsActive(false);
			if (mActiveSpeakerSsrc == ssrc) {
				mActiveSpeakerSsrc = -1;
			}
		}
		if (mLayoutStyle < 0) {
			refreshLayout();
		}
	}

	/**
	 * The participant's name changed.
	 */
	public void onRefreshChannelStatus(SVCRefreshChannelStatusEvent event) {
		VideoCell cell = mPeopleCells.get(event.getSsrc());
		if (cell != null) {
			cell.setDisplayName(event.getDisplayName());
		}
	}

	/**
	 * -1 while no cell is the active speaker.
	 */
	public int getActiveSpeakerSsrc() {
		return mActiveSpeakerSsrc;
	}

	/**
	 * In AVC mode the single remote picture is never marked as the active speaker.
	 */
	public void setIsAVCMode(boolean isAVCMode) {
		mIsAVCMode = isAVCMode;
		for (VideoCell cell : mPeopleCells.values()) {
			cell.setIsAVCMode(isAVCMode);
		}
	}

	/**
	 * The video of the cell with key (-2 local, -1 content, or a remote ssrc) has a new size.
	 */
	public void onResolutionChanged(int key, Resolution resolution) {
		onResolutionChanged(key, resolution, key);
	}

	/**
	 * The stream ssrc, shown in the cell with key, has a new size. In AVC mode key 0 names the
	 * single remote cell, whatever its ssrc. A null resolution is ignored.
	 */
	public void onResolutionChanged(int key, Resolution resolution, int ssrc) {
		if (resolution == null) {
			LOGGER.warning("onResolutionChanged without resolution, key = " + key + " ssrc = " + ssrc);
			return;
		}
		VideoCell cell = findCell(key);
		if (cell == null) {
			cell = findCell(ssrc);
		}
		if (cell == null) {
			LOGGER.warning("onResolutionChanged, no cell for key = " + key + " ssrc = " + ssrc);
			return;
		}
		cell.onResolutionChanged(resolution.getWidth(), resolution.getHeight());
		cell.relayout();
	}

	/**
	 * Turns the video of the cell with key by angle degrees; key as in onResolutionChanged.
	 */
	public void setVideoCellRotation(int key, int angle) {
		VideoCell cell = findCell(key);
		if (cell != null) {
			cell.setRotate(angle);
		}
	}

	private VideoCell findCell(int key) {
		switch (key) {
		case LOCAL_KEY:
			return mLocalCell;
		case CONTENT_KEY:
			return mContentCell;
		case CONTENT_SEND_KEY:
			return mContentSendCell;
		default:
			VideoCell cell = mPeopleCells.get(key);
			if (cell == null && mIsAVCMode && mPeopleCells.size() == 1) {
				cell = mPeopleCells.values().iterator().next();
			}
			return cell;
		}
	}

	private void removeCell(VideoCell cell) {
		cell.onPause();
		cell.destroy(this);
	}

	// ---- activity life cycle

	public void onPause() {
		mPaused = true;
		for (VideoCell cell : allCells()) {
			cell.onPause();
		}
	}

	public void onResume() {
		mPaused = false;
		for (VideoCell cell : allCells()) {
			cell.onResume();
		}
	}

	private List<VideoCell> allCells() {
		List<VideoCell> cells = new ArrayList<VideoCell>();
		if (mLocalCell != null) {
			cells.add(mLocalCell);
		}
		if (mContentCell != null) {
			cells.add(mContentCell);
		}
		if (mContentSendCell != null) {
			cells.add(mContentSendCell);
		}
		cells.addAll(mPeopleCells.values());
		return cells;
	}

	// ---- gestures

	/**
	 * A double tap puts the cell alone on the whole view, or brings the layout back.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e, VideoCell cell) {
		if (mFullScreenCell == cell) {
			leaveFullScreen();
			refreshLayout();
		} else if (shownCells().size() > 1) {
			mFullScreenCell = cell;
			refreshLayout();
			if (mListener != null) {
				mListener.onCellFullScreen(cell.getSsrc(), true);
			}
		}
		if (mListener != null) {
			mListener.onDoubleTap(e, cell);
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e, VideoCell cell) {
		return mListener != null && mListener.onSingleTapConfirmed(e, cell);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, VideoCell cell) {
		return mListener != null && mListener.onFling(e1, e2, velocityX, velocityY, cell);
	}

	private void leaveFullScreen() {
		if (mFullScreenCell == null) {
			return;
		}
		int ssrc = mFullScreenCell.getSsrc();
		mFullScreenCell = null;
		if (mListener != null) {
			mListener.onCellFullScreen(ssrc, false);
		}
	}

	// ---- layout

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			refreshLayout();
		} else {
			// The pass above put each view back at its layout params; cells that fit their
			// content differently (keeping the video's aspect) lay it out again.
			for (VideoCell cell : allCells()) {
				cell.relayout();
			}
		}
	}

	/**
	 * The cells on view, in slot order: sent content, received content, the local preview, then
	 * the remote cells.
	 */
	private List<VideoCell> shownCells() {
		List<VideoCell> cells = new ArrayList<VideoCell>();
		if (mContentSendCell != null) {
			cells.add(mContentSendCell);
		}
		if (mContentCell != null) {
			cells.add(mContentCell);
		}
		if (isLocalShown()) {
			cells.add(mLocalCell);
		}
		cells.addAll(mPeopleCells.values());
		return cells;
	}

	private boolean isLocalShown() {
		return mLocalCell != null && mLocalPreviewEnabled && !mVideoMuteMode;
	}

	private boolean isLandscape() {
		if (mForceLandscape) {
			return true;
		}
		if (getWidth() > 0 && getHeight() > 0) {
			return getWidth() >= getHeight();
		}
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Places every cell for the current set of cells and view size.
	 */
	private void refreshLayout() {
		final int width = getWidth();
		final int height = getHeight();
		if (width <= 0 || height <= 0) {
			// onLayout places the cells once the view has a size.
			return;
		}
		List<VideoCell> shown = shownCells();
		if (mFullScreenCell != null && !shown.contains(mFullScreenCell)) {
			leaveFullScreen();
		}
		if (mLocalCell != null && !isLocalShown()) {
			mLocalCell.moveOutOfScreen();
		}

		if (mFullScreenCell != null) {
			for (VideoCell cell : shown) {
				if (cell == mFullScreenCell) {
					cell.setBorderWidth(0);
					cell.layoutCell(0, 0, width, height);
				} else {
					cell.moveOutOfScreen();
				}
			}
			return;
		}

		final int borderWidth = shown.size() > 1 ? CellRectView.DEFAULT_BORDER_WIDTH : 0;
		for (VideoCell cell : shown) {
			cell.setBorderWidth(borderWidth);
		}

		// The main area's cells; the rest go to the strip.
		List<VideoCell> main = new ArrayList<VideoCell>();
		List<VideoCell> strip = new ArrayList<VideoCell>();
		VideoCell content = mContentSendCell != null ? mContentSendCell : mContentCell;
		List<VideoCell> people = new ArrayList<VideoCell>(mPeopleCells.values());
		if (content != null) {
			main.add(content);
		} else if (!people.isEmpty()) {
			if (mLayoutStyle > 0) {
				main.addAll(people);
			} else {
				VideoCell speaker = mPeopleCells.get(mActiveSpeakerSsrc);
				main.add(speaker != null ? speaker : people.get(0));
			}
		} else if (isLocalShown()) {
			main.add(mLocalCell);
		}
		for (VideoCell cell : shown) {
			if (!main.contains(cell)) {
				strip.add(cell);
			}
		}
		if (main.isEmpty()) {
			return;
		}

		final boolean landscape = isLandscape();
		int mainRight = width;
		int mainBottom = height;
		if (!strip.isEmpty()) {
			if (landscape) {
				mainRight = width * 3 / 4;
				layoutStrip(strip, mainRight, 0, width, height, true);
			} else {
				mainBottom = height * 3 / 4;
				layoutStrip(strip, 0, mainBottom, width, height, false);
			}
		}
		layoutGrid(main, 0, 0, mainRight, mainBottom, landscape);
	}

	/**
	 * Equal tiles: with n cells, ceil(sqrt(n)) columns in landscape (rows in portrait). Two cells
	 * sit side by side in landscape and one above the other in portrait; four make 2x2.
	 */
	private void layoutGrid(List<VideoCell> cells, int left, int top, int right, int bottom, boolean landscape) {
		final int n = cells.size();
		int lines = (int) Math.ceil(Math.sqrt(n));
		int across = (int) Math.ceil(n / (double) lines);
		final int cols = landscape ? lines : across;
		final int rows = landscape ? across : lines;
		final int cellWidth = (right - left) / cols;
		final int cellHeight = (bottom - top) / rows;
		for (int i = 0; i < n; i++) {
			int col = i % cols;
			int row = i / cols;
			int l = left + col * cellWidth;
			int t = top + row * cellHeight;
			cells.get(i).layoutCell(l, t, l + cellWidth, t + cellHeight);
		}
	}

	/**
	 * Small slots along the strip, centred: a column in landscape, a row in portrait. Each slot
	 * takes a quarter of the strip's length, or less when there are more than four.
	 */
	private void layoutStrip(List<VideoCell> cells, int left, int top, int right, int bottom, boolean vertical) {
		final int n = cells.size();
		final int length = vertical ? bottom - top : right - left;
		final int slot = length / Math.max(STRIP_SLOTS, n);
		final int start = (length - slot * n) / 2;
		for (int i = 0; i < n; i++) {
			int offset = start + i * slot;
			if (vertical) {
				cells.get(i).layoutCell(left, top + offset, right, top + offset + slot);
			} else {
				cells.get(i).layoutCell(left + offset, top, left + offset + slot, bottom);
			}
		}
	}
}

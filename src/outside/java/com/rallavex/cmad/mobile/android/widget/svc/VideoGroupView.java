/*
 * Positions the cells of an SVC video call (local preview under key -2, received content under -1,
 * sent content under -3 and remote participants under their ssrc) from tables of fractional
 * rectangles. initAutoLayoutMap fills the shared table for the screen shape, and each setter that
 * adds or removes a cell changes layoutId before calling refreshChildLayout, which looks up that
 * table and turns the fractions into pixel bounds. Full-screen mode is a separate state:
 * fullScreenCell covers the whole view and the other cells are hidden until it is toggled off.
 * Full-screen changes are reported to a listener that must be a
 * SVCConversationActivity.LayoutListener, because it is cast to that type.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.CallToolbar;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;
import com.rallavex.cmad.mobile.android.widget.BorderFloatLayout;

import app.state.AppState;
import app.ui2.ActivityViewModelStoreProvider;
import app.viewer.GroupVideoView;
import app.viewer.PdfViewModel;
import app.viewer.SurfaceGroupView;
import app.viewer.ZoomGLSurfaceView;
import picture.PictureBufferUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Lays out the cells of an SVC video conference (local preview, content and remote
 * participants) using ratio tables keyed by layout id.
 */
public class VideoGroupView extends BorderFloatLayout implements VideoCell.CellListener
{

	public static final Logger logger = Logger.getLogger(VideoGroupView.class.getName());

	public boolean forceLandscape = false;

	/**
	 * Static, so every instance shares one table and each initAutoLayoutMap call overwrites its
	 * entries. The key is a layout id whose magnitude is the slot count; each slot is {left, top,
	 * right, bottom} as fractions of the view's width and height.
	 */
	public static HashMap<Integer, Float[][]> layoutRatios = null;

	/**
	 * Declares no methods; every use of the listener casts it to
	 * SVCConversationActivity.LayoutListener, so any other implementation throws
	 * ClassCastException there.
	 */
	public interface VideoGroupEventListener
	{
	}

	/**
	 * These three flags decide how many leading slots refreshChildLayout reserves before the
	 * remote cells.
	 */
	public boolean localPreviewEnabled = false;

	public boolean contentEnabled = false;
	public boolean contentSendEnabled = false;

	/**
	 * Keyed by ssrc, with the negative keys above for local, received and sent content. As a
	 * HashMap its iteration order, which sets the order of remote cells in the slots, is not the
	 * order of insertion.
	 */
	public HashMap<Integer, VideoCell> cells = new HashMap<Integer, VideoCell>();
	/**
	 * Its magnitude counts the cells to place; each setter that adds a cell makes it -(|id|+1) and
	 * each removal makes it -(|id|-1).
	 */
	public int layoutId = 0;
	public VideoCell activeSpeakerCell = null;
	public VideoCell fullScreenCell = null;
	/**
	 * Kept after the preview is disabled and removed from cells, so re-enabling reuses the same
	 * cell.
	 */
	public LocalVideoCell localCell = null;
	public VideoGroupEventListener listener = null;
	public Context context;

	// phone layouts are disabled, this always reports tablet mode
	public static Boolean isPhone(){
		AppState.sharedInstance.get().getRoomService();
		return false;
	}

	public VideoGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBackgroundResource(R.drawable.svc_bg);
		initAutoLayoutMap(context);
	}

	/**
	 * Rebuilt on every changed layout pass. The forceLandscape value is read here, so a change to
	 * it shows only after the next rebuild.
	 */
	public final void initAutoLayoutMap(final Context context) {
		if (VideoGroupView.layoutRatios == null) {
			VideoGroupView.layoutRatios = new HashMap<Integer, Float[][]>();
		}

		//check if its in phone mode
		final boolean phone = isPhone();

		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Short side over long side once flipped below, so the value is at most 1 whatever the
		// orientation.
		float screenRatio = (float)dm.heightPixels/dm.widthPixels;
		boolean isPortrait  = false;

		if (screenRatio > 1) {
			screenRatio = 1/screenRatio;
			isPortrait = true;
		}

		// Picks whichever aspect the screen is closer to: 1920x1080 gives 0.5625 and so 16:9,
		// while 1024x768 gives 0.75 and so 4:3.
		final boolean use16_9 = (Math.abs(screenRatio-0.75f) > Math.abs(screenRatio-0.5625f));

		logger.info("initAutoLayoutAuotoMap screen resolution "+ dm.widthPixels +"X" + dm.heightPixels +
				"use ratio: " + (use16_9 ? "16:9" : "4:3") + " isPhone: " + phone +
				" isPortrait:" + isPortrait);

		if (phone) {
			if (isPortrait) {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(2, new Float[][]{{0F,0F,1F,0.5F}, {0F,0.5F,1F,1F}});
				layoutRatios.put(3, new Float[][]{{0F,0F,1F,0.334F}, {0F,0.334F,1F,0.667F}, {0F,0.667F,1F,1F}});
				layoutRatios.put(4, new Float[][]{{0F,0F,1F,0.333F}, {0F,0.333F,0.5F,0.667F}, {0.5F,0.333F,1F,0.667F}, {0F,0.667F,1F,1F}});
			} else {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(2, new Float[][]{{0F,0.25F,0.5F,0.75F}, {0.5F,0.25F,1F,0.75F}});
				layoutRatios.put(3, new Float[][]{{0F,0.5F,0.5F,1F}, {0.5F,0.5F,1F,1F}, {0.25F,0F,0.75F,0.5F}});
				layoutRatios.put(4, new Float[][]{{0F,0.5F,0.5F,1F}, {0.5F,0.5F,1F,1F}, {0F,0F,0.5F,0.5F}, {0.5F,0F,1F,0.5F}});
			}
		} else if (use16_9) {
			// With forceLandscape set, a portrait screen gets the landscape tables.
			if (isPortrait && !forceLandscape) {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(-2, new Float[][]{{0.34F, 0.75F, 0.67F, 1F}, {0F,0F,1F,0.75F}});
				layoutRatios.put(-3, new Float[][]{{0.34F, 0.75F, 0.67F, 1F}, {0F,0F,1F,0.375F}, {0F,0.375F,1F,0.75F}});
				layoutRatios.put(-4, new Float[][]{{0.67F, 0.75F, 1F, 1F}, {0F,0F,1F,0.375F}, {0F,0.375F,1F,0.75F},{0.33F,0.75F,0.67F,1F}});
				layoutRatios.put(-5, new Float[][]{{0.67F, 0.75F, 1F, 1F}, {0F,0F,1F,0.375F}, {0F,0.375F,1F,0.75F}, {0F, 0.75F, 0.33F, 1F}, {0.33F, 0.75F, 0.67F, 1F}});
				layoutRatios.put(-6, new Float[][]{{0.67F, 0.75F, 1F, 1F}, {0F,0F,1F,0.375F}, {0F,0.375F,0.5F,0.75F}, {0.5F,0.375F,1F,0.75F}, {0F, 0.75F, 0.33F, 1F}, {0.33F, 0.75F, 0.67F, 1F}});
			} else {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(-2, new Float[][]{{0.75F, 0.125F, 1F, 0.375F}, {0F,0.125F,0.75F,0.875F}});
				layoutRatios.put(-3, new Float[][]{{0.75F, 0.125F, 1F, 0.375F}, {0F,0.125F,0.75F,0.875F}, {0.75F, 0.375F, 1F, 0.625F}});
				layoutRatios.put(-4, new Float[][]{{0.75F,0.125F, 1F, 0.375F}, {0F,0.125F,0.75F,0.875F}, {0.75F,0.375F, 1F, 0.625F}, {0.75f, 0.625f, 1f, 0.875f}});

				layoutRatios.put(-5, new Float[][]{{0.75f, 0.75f, 1f, 1f}, {0.125f, 0f, 0.875f, .75f}, {0f, 0.75f, 0.25f, 1f}, {0.25f, 0.75f, 0.5f, 1f}, {0.5f, 0.75f, 0.75f, 1f}});
				layoutRatios.put(-6, new Float[][]{{0.75f, 0.5f, 1f, 0.75f}, {0f, 0f, 0.75f, 0.75f}, {0f, 0.75f, 0.25f, 1f}, {0.25f, 0.75f, 0.5f, 1f}, {0.5f, 0.75f, 0.75f, 1f}, {0.75f, 0.75f, 1f, 1f}});
			}
		} else {
			if (isPortrait && !forceLandscape) {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(-2, new Float[][]{{0F, 0.5F, 1F, 1F}, {0F, 0F, 1F, 0.5F}});
				layoutRatios.put(-3, new Float[][]{{0F, 0.667F, 1F, 1F}, {0F, 0F, 1F, 0.334F}, {0F, 0.334F, 1F, 0.667F}});

				layoutRatios.put(-4, new Float[][]{{0F, 0.667F, 1F, 1F}, {0F, 0F, 1F, 0.334F}, {0F, 0.334F, 0.5F, 0.667F}, {0.5F, 0.334F, 1F, 0.667F}});
				layoutRatios.put(-5, new Float[][]{{0F, 0.667F, 1F, 1F}, {0F, 0F, 1F, 0.334F}, {0F, 0.334F, 0.333F, 0.667F}, {0.333F, 0.334F, 0.667F, 0.667F}, {0.667F, 0.334F, 1F, 0.667F}});
				layoutRatios.put(-6, new Float[][]{{0F, 0.667F, 1F, 1F}, {0F, 0F, 1F, 0.334F}, {0F, 0.334F, 0.25F, 0.667F}, {0.25F, 0.334F, 0.5F, 0.667F}, {0.5F, 0.334F, 0.75F, 0.667F}, {0.75F, 0.334F, 1F, 0.667F}});
			} else {
				layoutRatios.put(1, new Float[][]{{0F,0F,1F,1F}});
				layoutRatios.put(-2, new Float[][]{{0.333F, 0.75F, 0.667F, 1F}, {0F, 0F, 1F, 0.75F}});
				layoutRatios.put(-3, new Float[][]{{0.5f, 0.75f, 0.833f, 1f}, {0f, 0f, 1f, 0.75f}, {0.167f, 0.75f, 0.5f, 1f}});
				layoutRatios.put(-4, new Float[][]{{0.667f, 0.75f, 1f, 1f}, {0f, 0f, 1f, 0.75f}, {0.333f, 0.75f, 0.667f, 1f}, {0f, 0.75f, 0.333f, 1f}});
				layoutRatios.put(-5, new Float[][]{{0.667f, 0.375f, 1f, 0.625f}, {0f, 0.125f, 0.667f, 0.625f}, {0.667f, 0.625f, 1f, 0.875f}, {0.333f, 0.625f, 0.667f, 0.875f}, {0f, 0.625f, 0.333f, 0.875f}});
				layoutRatios.put(-6, new Float[][]{{0.667f, 0.125f, 1f, 0.375f}, {0f, 0.125f, 0.667f, 0.625f}, {0.667f, 0.625f, 1f, 0.875f}, {0.333f, 0.625f, 0.667f, 0.875f}, {0f, 0.625f, 0.333f, 0.875f}, {0.667f, 0.375f, 1f, 0.625f}});
			}
		}
	}

	/**
	 * Entering hides every other cell with GONE, drops the cell's border and sizes it to the whole
	 * view; leaving shows every cell again with a 3-pixel border and reruns refreshChildLayout.
	 * ZoomGLSurfaceView cells have their zoom bounds reset on both paths.
	 */
	public final void toggleFullScreen(VideoCell cell)
	{
		// enter fullscreen mode, and disable everything else
		Iterator<Map.Entry<Integer, VideoCell>> it = cells.entrySet().iterator();

		if (fullScreenCell == null) { // make currentCell full screen
			fullScreenCell = cell;

			while (it.hasNext()) {

				final Map.Entry<Integer, VideoCell> pairs = it.next();
				if (pairs.getValue() != cell) {
					pairs.getValue().setVisibility(GONE);
				} else {
				   if(cell.borderView!=null){
					   cell.borderView.setBorderWidth(0);
					   cell.borderView.invalidate();
				   }
					final int width = this.getWidth();
					final int height = this.getHeight();

					cell.left = 0;
					cell.top = 0;
					cell.right = width;
					cell.bottom = height;
					cell.layoutContent();
					if (cell.view instanceof ZoomGLSurfaceView) {
						((ZoomGLSurfaceView) cell.view).resetBounds();
					}
				}
			}
		} else { // exit fullscreen mode
			if (fullScreenCell.view instanceof ZoomGLSurfaceView) {
				((ZoomGLSurfaceView) fullScreenCell.view).resetBounds();
			}
			fullScreenCell = null;

			while (it.hasNext()) {
				final Map.Entry<Integer, VideoCell> pairs = it.next();
				pairs.getValue().setVisibility(VISIBLE);
				final VideoCell c = pairs.getValue();
				if (c.borderView != null) {
					c.borderView.setBorderWidth(3);
					c.borderView.invalidate();
				}
			}
			refreshChildLayout(layoutId);

		}

		//notify panelControl
		if (listener != null) {
            // With a single-slot layout the listener always hears (0, false), even when a cell has
            // just gone full screen.
            if (Math.abs(layoutId) == 1) {
				((SVCConversationActivity.LayoutListener) listener).onFullScreenChanged(0, false);
		    } else {
                final int cellSsrc = (fullScreenCell == null) ? 0 : fullScreenCell.info.ssrc;
                final boolean isFullScreen = (fullScreenCell != null);
                ((SVCConversationActivity.LayoutListener) listener).onFullScreenChanged(cellSsrc, isFullScreen);
            }
		}
		forceLayout();
		invalidate();
	}

	/**
	 * Marks or clears the cell of the given ssrc as the active speaker.
	 * @param ssrc
	 * @param enabled
	 */
	public final void refreshActiveSpeaker(int ssrc, Boolean enabled)
	{
		VideoCell c = cells.get(ssrc);
		if (c == null) {
			logger.warning("onRefreshActiveSpeaker ssrc invalid " + ssrc);
			return;
		}

		// Unboxing a null enabled throws here. No relayout is run, so the swap of the active
		// speaker into slot 1 waits for the next refreshChildLayout.
		if (enabled == true) {
			c.setSpeaking(true);
			if (c != activeSpeakerCell && activeSpeakerCell != null) {
				activeSpeakerCell.setSpeaking(false);
			}
			activeSpeakerCell = c;
		} else {
			c.setSpeaking(false);
			if (c == activeSpeakerCell) {
				activeSpeakerCell = null;
			}
		}
	}


	/**
	 * Reaches the activity through the listener's this$0 field. Returns true whenever a listener
	 * is set, even when the activity has no toolbar.
	 */
	public final boolean onSwitchLayoutRequest()
	{
		boolean handled = false;
		if (listener != null) {
			final SVCConversationActivity.LayoutListener layoutListener = (SVCConversationActivity.LayoutListener) listener;
			final SVCConversationActivity activity = layoutListener.this$0;
			if (activity.callToolbar != null) {
				if (!activity.isPopupShown() && !activity.isMenuShown() && !activity.isDialogShown()) {
					final CallToolbar toolbar = activity.callToolbar;
					// With no popup, menu or dialog on screen the toolbar is toggled between
					// hide(1) and show(1), and auto-hide is turned off before the session callback
					// is told; otherwise it is shown with show(3).
					if (toolbar.state == 6) {
						toolbar.hide(1);
					} else {
						toolbar.show(1);
					}
					if (activity.sessionCallback != null) {
						CallToolbar.autoHide = false;
						activity.sessionCallback.onToolbarToggled();
					}
				} else {
					activity.callToolbar.show(3);
				}
			}
			handled = true;
		}

		return handled;
	}

	/**
	 * Places every cell by ratio, then swaps the active speaker into slot 1. Only the cells' bound
	 * fields are set here; layoutContent at the end applies them.
	 */
	public final void refreshChildLayout(int layoutId)
	{
		final int panelWidth = this.getWidth();
		final int panelHeight = this.getHeight();

		logger.info("refreshChildViewLayout, layout_id = " + layoutId);

		//full screen logic here
		if (fullScreenCell != null) {
			// A full-screen cell whose ssrc has left the map is dropped and reported as (0,
			// false), and the normal layout below then runs.
			if (!cells.containsKey(fullScreenCell.info.ssrc)) {
				//the user is leaving
				fullScreenCell = null;
				if (listener != null) {
					((SVCConversationActivity.LayoutListener) listener).onFullScreenChanged(0, false);
				}
			} else {
				logger.info("currentFullScreenCell is not null");
				VideoCell cell = fullScreenCell;
				final int width = this.getWidth();
				final int height = this.getHeight();

				cell.left = 0;
				cell.top = 0;
				cell.right = width;
				cell.bottom = height;
				cell.layoutContent();
				return;
			}
		}

		// Falls back to the id with the opposite sign. A layoutId of 0 turned into -1 by one added
		// cell finds no -1 entry and uses table 1.
		Float[][] layoutRatio = layoutRatios.get(layoutId);
		if (layoutRatio == null) { //try auto layout
			layoutRatio = layoutRatios.get(0-layoutId);
			if (layoutRatio == null) {
				logger.severe("refreshChildViewLayout, illegal layout id = " + layoutId);
				return;
			}
		}

		VideoCell remoteActiveSpeaker = null; /* the remote video placed in slot 1 */

		Iterator<Map.Entry<Integer, VideoCell>> it = cells.entrySet().iterator();
		// Slots taken before the remote cells: with local preview and received content on, the
		// offset is 2, so the first remote cell gets slot 2 and the next gets slot 3 of table -4.
		int peopleIndexOffset = 0;
		if (localPreviewEnabled) {
			peopleIndexOffset += 1;
		}

		if (contentEnabled) {
			peopleIndexOffset += 1;
		}

		if (contentSendEnabled) {
			peopleIndexOffset += 1;
		}

		// Both content cells share slot 1, so they count once.
		if (contentEnabled && contentSendEnabled) {
			logger.severe( "refreshChildViewLayout isContentEnabled and isContentSendEnabled are true, illegal");
			peopleIndexOffset -= 1;
		}

		// A lone cell is drawn without a border.
		int borderWidth = 3;
		if (cells.size() == 1) {
			borderWidth = 0;
		}

		int i = 0;

		// i counts only remote cells. Cells that find no slot once the table runs out keep their
		// old bounds.
		while (i < layoutRatio.length && it.hasNext()) {
			final Map.Entry<Integer, VideoCell> pairs = it.next();
			final VideoCell c = pairs.getValue();
			if(c.borderView!=null){
				c.borderView.setBorderWidth(borderWidth);
				c.borderView.invalidate();
			}
			final Float[] p;
			//local preview always takes the first slot, content the second
			if (pairs.getValue().info.ssrc == -2) {
				p = layoutRatio[0];

			} else if (pairs.getValue().info.ssrc == -1) {
				p = layoutRatio[1];
			}else if( pairs.getValue().info.ssrc == -3 ){
				p = layoutRatio[1];
			} else { //videos
				int peopleIndex = 0;
				// Without a local preview the first remote cell takes slot 0; the next ones start
				// at 1 plus the offset.
				if (!localPreviewEnabled && i == 0) {
					p = layoutRatio[0];
				} else {
					peopleIndex = i + peopleIndexOffset;
					if (peopleIndex >= layoutRatio.length){
						logger.severe( "should not be here, refreshChildViewLayout peopleIndexOffset = " + peopleIndexOffset + " i = " + i);
						break;
					}
					p = layoutRatio[peopleIndex];
					if (peopleIndex == 1) {
						//peopleIndex 1 is reserved to active speaker
						remoteActiveSpeaker = pairs.getValue();
					}
				}
				i++;
			}

			if (p != null && pairs.getValue() != null) {
				// Truncates to whole pixels: 0.75 of a 1280-pixel width gives a left edge of 960.
				final int left = (int) (p[0] * panelWidth);
				final int top = (int) (p[1] * panelHeight);
				final int right = (int) (p[2] * panelWidth);
				final int bottom = (int) (p[3] * panelHeight);

				pairs.getValue().left = left;
				pairs.getValue().top = top;
				pairs.getValue().right = right;
				pairs.getValue().bottom = bottom;
				pairs.getValue().setVisibility(VISIBLE);

			}
		}


		//if the active speaker is not in index 1, move it to that position
		if (!isPhone() && (!contentEnabled && !contentSendEnabled) && remoteActiveSpeaker != null && activeSpeakerCell != null && activeSpeakerCell != remoteActiveSpeaker) {
			// Swaps the bounds of the slot-1 cell and the active speaker, which happens only when
			// neither kind of content is shown.
			int temp = remoteActiveSpeaker.left;
			remoteActiveSpeaker.left = activeSpeakerCell.left;
			activeSpeakerCell.left = temp;

			temp = remoteActiveSpeaker.top;
			remoteActiveSpeaker.top = activeSpeakerCell.top;
			activeSpeakerCell.top = temp;

			temp = remoteActiveSpeaker.right;
			remoteActiveSpeaker.right = activeSpeakerCell.right;
			activeSpeakerCell.right = temp;

			temp = remoteActiveSpeaker.bottom;
			remoteActiveSpeaker.bottom = activeSpeakerCell.bottom;
			activeSpeakerCell.bottom = temp;

		}

		// Applies the new bounds of every cell, including any the loop skipped.
		for (Map.Entry<Integer, VideoCell> cellEntry : cells.entrySet()) {
			cellEntry.getValue().layoutContent();
		}
		forceLayout();
		invalidate();
	}

	/**
	 * A picture file gets a TextListVideoCell, otherwise the descriptor gets a DocumentVideoCell.
	 * Enabling again while a sent-content cell exists changes nothing but the flag and the layout.
	 */
	public final void setContentSendEnabled(boolean enabled, String filePath, ParcelFileDescriptor fd, PdfViewModel pdfViewModel, ActivityViewModelStoreProvider viewModelStoreProvider)
	{
		logger.info("setContentSendEnabled, new value = " + enabled + " filepath = "  + fd);

		VideoCell contentView = cells.get(-3);
		if (enabled && contentView == null && (filePath != null || fd != null)) {
			if (PictureBufferUtil.isImageFile(filePath))
				contentView = new TextListVideoCell(getContext(), this, new String[] { filePath });
			else if (fd != null) {
				final DocumentVideoCell documentCell = new DocumentVideoCell(getContext(), this, fd, pdfViewModel, viewModelStoreProvider);
				contentView = documentCell;
			}

			// With no cell, or a cell without a view, nothing is added and layoutId keeps its
			// value.
			if (contentView == null) {
				contentSendEnabled = false;
				return;
			}

			if (contentView.view == null) {
				contentView.removeFrom(this);
				contentSendEnabled = false;
				return;
			}

			contentView.listener = this;
			cells.put(-3, contentView);

			// For example, a layoutId of -3 becomes -4, one more slot for the new cell.
			layoutId = (0-(Math.abs(layoutId)+1));

			// New content ends full-screen mode: zoom bounds are reset, the listener hears (0,
			// false) and every cell is made visible again after the layout.
			if (fullScreenCell != null) {
				Iterator<Map.Entry<Integer, VideoCell>> it = cells.entrySet().iterator();

				if (fullScreenCell.view instanceof ZoomGLSurfaceView) {
					((ZoomGLSurfaceView) fullScreenCell.view).resetBounds();
				}
				fullScreenCell = null;
				if (listener != null) {
					((SVCConversationActivity.LayoutListener) listener).onFullScreenChanged(0, false);
				}
				refreshChildLayout(layoutId);

				while (it.hasNext()) {
					it.next().getValue().setVisibility(VISIBLE);
				}
			}
		} else if (!enabled && contentView != null) {
			// The cell is paused before it leaves the map and the view, and the layout loses one
			// slot.
			contentView.pause();
			cells.remove(-3);
			contentView.removeFrom(this);

			layoutId = (0-(Math.abs(layoutId)-1));
		}

		contentSendEnabled = enabled;
		refreshChildLayout(layoutId);
	}

	/**
	 * Returns -1 while no cell is marked as speaking.
	 */
	public int getActiveSpeakerSsrc()
	{
		if (activeSpeakerCell == null) {
			return -1;
		} else {
			return activeSpeakerCell.info.ssrc;
		}
	}

	public LocalVideoCell getLocalCell()
	{
		// Returns null while the preview is disabled, even though localCell still holds the cell.
		if (!localPreviewEnabled) return null;

		final LocalVideoCell local = (LocalVideoCell) cells.get(-2);
		return local;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Only a pass with a changed size rebuilds the ratio table and the cell bounds.
		if (!changed) {
			return;
		}

		initAutoLayoutMap(context);
		refreshChildLayout(layoutId);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		return super.onTouchEvent(e);
	}



	public void setContentEnabled(final boolean enable)
	{
		logger.info("setContentEnabled, new value = " + enable);

		VideoCell contentView = cells.get(-1);
		if (enable && contentView == null) {

			final Context context = getContext();
			// Dual-core machines get a SurfaceGroupView for received content; others get a
			// GroupVideoView.
			if (MachineDetector.getInstance().isDualCore()) {
				contentView = new SurfaceGroupView(context, this);
			} else {
				contentView = new GroupVideoView(context, this);
			}

			contentView.listener = this;
			cells.put(-1, contentView);

			layoutId = (0-(Math.abs(layoutId)+1));

			if (fullScreenCell != null) {
				Iterator<Map.Entry<Integer, VideoCell>> it = cells.entrySet().iterator();

				if (fullScreenCell.view instanceof ZoomGLSurfaceView) {
					((ZoomGLSurfaceView) fullScreenCell.view).resetBounds();
				}
				fullScreenCell = null;
				if (listener != null) {
					((SVCConversationActivity.LayoutListener) listener).onFullScreenChanged(0, false);
				}
				refreshChildLayout(layoutId);

				while (it.hasNext()) {
					it.next().getValue().setVisibility(VISIBLE);
				}
			}
		} else if (!enable && contentView != null) {
			contentView.pause();
			cells.remove(-1);
			contentView.removeFrom(this);

			layoutId = (0-(Math.abs(layoutId)-1));
		}

		contentEnabled = enable;
		refreshChildLayout(layoutId);
	}

	/**
	 * Only stores the flag; the tables are rebuilt with it on the next changed layout pass.
	 */
	public void setForceLandscape(boolean forceLandscape) {
		this.forceLandscape = forceLandscape;
	}

	public void setIsAVCMode(final boolean isAVCMode){
	  final Iterator<Map.Entry<Integer, VideoCell>> it = cells.entrySet().iterator();
	    while(it.hasNext()){
			final Map.Entry<Integer, VideoCell> pairs = it.next();
			final VideoCell vc = pairs.getValue();
			// Sets muted to the AVC flag on the cells in the map at the time of the call.
			vc.muted = isAVCMode;
	   }
	}

	public void setLocalPreviewEnabled(final boolean enable) {
		logger.info("setLocalPreviewEnabled, new value = " + enable);

		VideoCell localView = cells.get(-2);
		if (enable && localView == null) {
			// Reuses the cell kept from an earlier disable so the same camera view returns.
			if (localCell == null) {
				localView = new LocalVideoCell(getContext(), this);
				localCell = (LocalVideoCell) localView;
			} else {
				localView = localCell;
			}
			localView.listener = this;
			cells.put(-2, localView);

			layoutId = 0-(Math.abs(layoutId)+1);

		} else if (!enable && localView != null) {
			// The cell leaves the map but stays in localCell; its border, name and any placeholder
			// views are hidden.
			cells.remove(-2);

			localCell = (LocalVideoCell) localView;

			if (localCell.borderView != null) {
				localCell.borderView.setVisibility(GONE);
			}
			if (localCell.nameView != null) {
				localCell.nameView.setVisibility(GONE);
			}
			// Lays the camera view out as a one-pixel rectangle far from the view's origin, out of
			// sight without removing it.
			localCell.view.layout(2000, 2000, 2001, 2001);

			if (localCell.showPlaceholder) {
				localCell.muteView.setVisibility(INVISIBLE);
				localCell.iconView.setVisibility(INVISIBLE);
			}

			layoutId = 0-(Math.abs(layoutId)-1);
		}

		localPreviewEnabled = enable;
		refreshChildLayout(layoutId);
	}


	public void setVideoGroupEventListener(final VideoGroupEventListener listener) {
		this.listener = listener;
	}

	public void setVideoMuteMode(Boolean mute) {
		// Acts only while the preview is enabled, and only when showPlaceholder differs from mute;
		// the mute views go visible and the camera view is shrunk or moved away.
		if (!localPreviewEnabled) {
			return;
		}

		if (getLocalCell().showPlaceholder == mute) {
			return;
		}

		getLocalCell().showPlaceholder = mute;

		if (mute) {
			getLocalCell().muteView.setVisibility(VISIBLE);
			getLocalCell().iconView.setVisibility(VISIBLE);

            final String manufacturer = Build.MANUFACTURER;
            final boolean isHTCManufacturer = ((manufacturer != null) && manufacturer.toLowerCase().contains("htc"));
            if (isHTCManufacturer) {
                //on HTC devices the camera preview is collapsed to zero size
                getLocalCell().view.layout(0, 0, 0, 0);
            }
            else {
            	getLocalCell().view.layout(1990, 1990, 2000, 2000);
            }
		} else {
			getLocalCell().muteView.setVisibility(INVISIBLE);
			getLocalCell().iconView.setVisibility(INVISIBLE);
			// Restores the camera view to the content bounds the cell last used.
			getLocalCell().view.layout(getLocalCell().contentLeft, getLocalCell().contentTop, getLocalCell().contentRight, getLocalCell().contentBottom);
		}
	}

	/**
	 * Calls setMediaOverlay on every cell currently in the map.
	 */
	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		for (Map.Entry<Integer, VideoCell> cellEntry : cells.entrySet()) {
			cellEntry.getValue().setMediaOverlay();
		}
	}
}

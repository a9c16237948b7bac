package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.service.RecentOpenedDoc;
import com.rallavex.cmad.mobile.android.tablet.view.FECCView;
import com.rallavex.cmad.mobile.android.widget.PDFRenderView;
import com.rallavex.cmad.mobile.android.widget.PictureRenderView;

import java.awt.image.BufferedImage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class InCallControlsTest {

	private static final String FAR_END = "192.0.2.10";

	/**
	 * Set by connectedCall(). hangUp() dereferences it, so every test here calls connectedCall()
	 * before it ends.
	 */
	private SVCConversationActivity screen;

	/** Ends the test's call: the app and the engine outlive a test, and take one call at a time. */
	@After
	public void hangUp() throws Exception {
		screen.findViewById(R.id.toolbar_btn_endcall).performClick();
		// The next test can only place its call once this session is inactive.
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		// The screen closes a second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private SVCConversationActivity connectedCall() throws Exception {
		Host.started();
		// Waits until BeanFactory offers the RP service before the call is started.
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		RallavexVideoCallReceiver.startVideoCall(RuntimeEnvironment.getApplication(),
				PlaceCallTest.call(FAR_END, "rallavex.videocall.calltype.h323"));
		screen = PlaceCallTest.inCallScreen();
		// The controls are exercised only once the session is CONNECTED.
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		return screen;
	}

	private static String terminal() {
		// Wraps the engine's terminal id for the far-end address in its element tag, giving a
		// fragment awaitRequest can match.
		return "<terminalId>" + StandInEngine.get().terminalId(FAR_END) + "</terminalId>";
	}

	@Test
	public void muteGoesToTheEngineAndTheButtonShowsIt() throws Exception {
		SVCConversationActivity screen = connectedCall();
		ImageButton mute = screen.findViewById(R.id.toolbar_btn_mic_mute);
		mute.performClick();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<MuteCallReq", "<muted>true</muted>"));
		// The button's image is checked by the resource it was made from: after muting it must be
		// the mute-on style.
		assertEquals(R.drawable.toolbar_mute_on_style, shadowOf(mute.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void keypadSendsTheKeyWithTheCallsTerminal() throws Exception {
		SVCConversationActivity screen = connectedCall();
		screen.findViewById(R.id.toolbar_btn_dtmf_keypad).performClick();
		// An always-true condition just lets pending main-thread work run, so the keypad is in
		// place before its pound key is looked up.
		Host.idleUntil(() -> true);
		screen.findViewById(R.id.keypad_pound).performClick();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<SendDTMFKeyReq", "POUND", terminal()));
	}

	@Test
	public void farEndCameraPadSteersTowardsTheTouchedSide() throws Exception {
		SVCConversationActivity screen = connectedCall();
		ImageButton fecc = screen.findViewById(R.id.toolbar_btn_fecc);
		// The far-end camera button becomes usable only some time after connecting, so the test
		// waits for it.
		Host.idleUntil(fecc::isEnabled);
		fecc.performClick();
		Host.idleUntil(() -> ((ViewGroup) screen.findViewById(R.id.fecc_control_area)).getChildCount() > 0);
		FECCView pad = (FECCView) ((ViewGroup) screen.findViewById(R.id.fecc_control_area)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// The touch lands 40 px right of centre and 1 px below it. The horizontal offset
		// dominates, so the pad sends RIGHT.
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f + 40,
				pad.getHeight() / 2f + 1, 0));
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<SendFECCKeyReq", "RIGHT", terminal()));
	}

	@Test
	public void sharedPdfIsSentPagedAndStopped() throws Exception {
		SVCConversationActivity screen = connectedCall();
		File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two-pages.pdf");
		// A minimal two-page PDF: a Pages node whose Kids list two pages of 595 by 842 points,
		// written in ISO-8859-1 so that each character is one byte.
		Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
				+ "2 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 595 842] >> endobj\n"
				+ "3 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 595 842] >> endobj\n%%EOF\n")
				.getBytes(StandardCharsets.ISO_8859_1));

		ImageButton share = screen.findViewById(R.id.toolbar_btn_content_send);
		Host.idleUntil(share::isEnabled);
		share.performClick();
		Host.idleUntil(() -> true);
		ListView choices = screen.findViewById(R.id.pdf_file_chooser_list);
		// The item second from the end leads to an external file chooser, started for a result.
		choices.performItemClick(null, choices.getCount() - 2, 0);
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Answers that chooser as the system would, handing back the PDF's file URI.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
		Host.idleUntil(() -> StandInEngine.get().request("<SendContentReq", terminal()) != null);

		// The label reads " 1/2 ", with the surrounding spaces, once the first of the two pages is
		// shown.
		Host.idleUntil(() -> findPdf(screen) != null && " 1/2 ".contentEquals(findPdf(screen).pageLabel.getText()));
		PDFRenderView page = findPdf(screen);
		// The page fits the view: an A4 page is drawn within it, not cut off.
		RectF drawn = new RectF(page.imageView.getDrawable().getBounds());
		page.imageView.getImageMatrix().mapRect(drawn);
		assertTrue(drawn.toString(), drawn.right <= page.getWidth() + 1 && drawn.bottom <= page.getHeight() + 1);
		// A fling of -3000 px/s along x, that is leftwards, turns to the next page.
		page.gestureListener.onFling(null, null, -3000, 0);
		Host.idleUntil(() -> " 2/2 ".contentEquals(page.pageLabel.getText()));
		// The frame sent to the engine is 1280 × 720 × 3 / 2 = 1,382,400 bytes, which is one and a
		// half bytes per pixel of a 1280 by 720 picture.
		assertEquals(1280 * 720 * 3 / 2, StandInEngine.get().contentFrame.length);

		// A second press of the share button stops the sharing, which also removes the PDF view.
		share.performClick();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<StopContentReq", terminal()));
		Host.idleUntil(() -> findPdf(screen) == null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sharedPictureShowsItsPageIndicator() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.png");
		// A plain 640 by 480 PNG for the chooser to offer.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Shared before, so the chooser lists it first.
		new RecentOpenedDoc(RuntimeEnvironment.getApplication()).saveRecentDoc(picture.getAbsolutePath());
		SVCConversationActivity screen = connectedCall();

		ImageButton share = screen.findViewById(R.id.toolbar_btn_content_send);
		Host.idleUntil(share::isEnabled);
		share.performClick();
		Host.idleUntil(() -> true);
		ListView choices = screen.findViewById(R.id.pdf_file_chooser_list);
		// Position 0 is the recently shared picture saved above.
		choices.performItemClick(null, 0, 0);
		Host.idleUntil(() -> find(screen, PictureRenderView.class) != null);

		PictureRenderView page = find(screen, PictureRenderView.class);
		// The view is laid out by hand at 1280 by 720 so that its children get real sizes. Child 1
		// is the page indicator.
		page.measure(0, 0);
		page.layout(0, 0, 1280, 720);
		View indicator = page.getChildAt(1);
		assertTrue(indicator.getWidth() > 0 && indicator.getHeight() > 0);
		share.performClick();
		Host.idleUntil(() -> find(screen, PictureRenderView.class) == null);
	}

	/**
	 * Returns the first child of video_group that is of the given type, or null when none is,
	 * which lets callers wait for a view to appear or go away.
	 */
	private static <T> T find(SVCConversationActivity screen, Class<T> type) {
		ViewGroup group = screen.findViewById(R.id.video_group);
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				return type.cast(group.getChildAt(i));
			}
		}
		return null;
	}

	/**
	 * The same search as find, limited to PDFRenderView.
	 */
	private static PDFRenderView findPdf(SVCConversationActivity screen) {
		ViewGroup group = screen.findViewById(R.id.video_group);
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof PDFRenderView) {
				return (PDFRenderView) group.getChildAt(i);
			}
		}
		return null;
	}
}

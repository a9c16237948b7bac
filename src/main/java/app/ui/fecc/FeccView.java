/*
 * Draws a joystick-style control on a transparent surface layered above other views, and turns
 * touches into direction and zoom callbacks. surfaceCreated centers the geometry, loads the four
 * bitmaps and starts a render thread. surfaceDestroyed stops that thread, waits for it, and then
 * drops the bitmaps and listeners. onTouchEvent runs on the UI thread and writes mode, ball
 * position, angle and scale. The render loop reads these values on each pass, roughly every 50 ms,
 * to draw the control. On every eighth pass in modes 1, 3 and 4 it also calls the axis or zoom
 * listener.
 */
package app.ui.fecc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import java.util.logging.Logger;

public final class FeccView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	public static final Logger logger = Logger.getLogger(SVCConversationActivity.class.getName());

	/* 0: nothing; 1: move fecc; 2: zoom start; 3: zoom in; 4: zoom out */
	public volatile boolean running = false;
	/**
	 * While false, each pass only clears the surface, so nothing is shown.
	 */
	public volatile boolean drawElement = false;
	public volatile int mode = 0;

	private Thread renderThread;

	public SurfaceHolder holder;
	public Bitmap ballBitmap, circleBitmap, unfocusBitmap, arrowBitmap;
	public Canvas canvas;
	public PaintFlagsDrawFilter drawFilter;



	/**
	 * Replaced by half the view's width and height in surfaceCreated; 100 applies only before
	 * that.
	 */
	public int centerX = 100;
	public int centerY = 100;
	/**
	 * Overwritten from a dimension resource in the constructor; it limits how far the ball may
	 * move from the center.
	 */
	public float ballRadius = 95;
	public float ballX = 100;
	public float ballY = 100;
	public float arrowRadius = 136; // the distance between the center and the arrows
	/**
	 * Radians in [-π, π] set by updateBall; arrowMatrix reads it and the axis listener receives
	 * it.
	 */
	public float angle = 0.0f;

	// zoom
	public float startDistance = 0.0f;
	/**
	 * Pinch ratio clamped to 0.5..1.2; only modes 3 and 4 use it to size the circle and the ball.
	 */
	public float scale=1;

	public interface AxisListener {

	}

	public interface ZoomListener {

	}

	public ZoomListener zoomListener;
	public AxisListener axisListener;

	public FeccView(Context context) {
		super(context);

		holder = getHolder();
		holder.addCallback(this);
		// The transparent format, together with setZOrderOnTop, lets views beneath show through
		// wherever the loop clears pixels.
		holder.setFormat(PixelFormat.TRANSPARENT);

		new Paint().setAntiAlias(true);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setZOrderOnTop(true);

		// Resource dimensions are in pixels and replace the field defaults before any drawing.
		arrowRadius = super.getResources().getDimension(R.dimen.fecc_arrow_radius);
		ballRadius = super.getResources().getDimension(R.dimen.fecc_ball_radius);
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		// Until surfaceCreated sets running, the call returns early, so drawElement keeps whatever
		// setDrawElement gave it.
		if (!running)
			return;

		super.onVisibilityChanged(changedView, visibility);
		drawElement = (visibility == View.VISIBLE);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {

		// The center uses the size at creation; surfaceChanged does nothing, so a later resize
		// keeps the old center.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		ballX = centerX;
		ballY = centerY;

		ballBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(
				R.drawable.fecc_ball)).getBitmap();
		circleBitmap = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.fecc_circle)).getBitmap();
		unfocusBitmap = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.fecc_unfocus)).getBitmap();
		arrowBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(
				R.drawable.fecc_arrow)).getBitmap();

		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		renderThread = new Thread(this);
		// Setting running before start() makes sure the loop's first check already sees true.
		running = true;
		renderThread.start();
	}


	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// The loop leaves after its current iteration, which is awaited here. Clearing the
		// listeners stops further callbacks.
		running = false;
		if (renderThread != null) {
			try {
				// Bitmaps are nulled only after join returns, so the loop cannot draw a bitmap
				// that has just been dropped.
				renderThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that the catch cleared.
				Thread.currentThread().interrupt();
			}
		}

		if (this.ballBitmap != null) {
			this.ballBitmap = null;
		}

		if (this.circleBitmap != null) {
			this.circleBitmap = null;
		}

		if (this.unfocusBitmap != null) {
			this.unfocusBitmap = null;
		}

		if (this.arrowBitmap != null) {
			this.arrowBitmap = null;
		}

		axisListener = null;
		zoomListener = null;
	}

	public void setAxisListener(AxisListener axisListener) {
		// Null is ignored, so this setter cannot clear a listener; only surfaceDestroyed does.
		if (axisListener != null) {
			this.axisListener = axisListener;
		}
	}

	public void setDrawElement(boolean drawElement) {
		this.drawElement = drawElement;
	}

	public void setZoomListener(ZoomListener zoomListener) {
		if (zoomListener != null) {
			this.zoomListener = zoomListener;
		}
	}

	/* get two-points distance */
	public static float pointerDistance(MotionEvent e) {
		// Needs at least two pointers and uses indexes 0 and 1. For example, (0,0) and (30,40)
		// give 50.
		float dx = e.getX(1) - e.getX(0);
		float dy = e.getY(1) - e.getY(0);
		return (float) Math.sqrt(dy * dy + dx * dx);
	}

	@Override
	public final void run() {

		// Counts passes spent in a callback mode. It is not reset when the mode changes, so a
		// partial count carries over.
		int cnt = 0;
		while (running) {

			try {
				canvas = holder.lockCanvas();
				canvas.setDrawFilter(drawFilter);

				// CLEAR wipes the previous frame to full transparency before anything is drawn
				// again.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				if (drawElement) {
					// just draw focus
					canvas.drawBitmap(this.unfocusBitmap, centerX
							- this.unfocusBitmap.getWidth() / 2, centerY
							- this.unfocusBitmap.getHeight() / 2, null);

					// draw elements depends on mode and others values
					switch (mode) {
					// startup stage
					case 0:
						break;

					case 1:

						// The circle stays centered while the ball follows the drag position
						// inside it.
						canvas.drawBitmap(this.circleBitmap, centerX
								- this.circleBitmap.getWidth() / 2, centerY
								- this.circleBitmap.getHeight() / 2, null);

						canvas.drawBitmap(this.ballBitmap, ballX
								- this.ballBitmap.getWidth() / 2, ballY
								- this.ballBitmap.getHeight() / 2, null);

						/* create arrows and rotate */
						Matrix arrowsMatrix = this.arrowMatrix(
								this.arrowBitmap.getWidth() / 2,
								this.arrowBitmap.getHeight() / 2);

						canvas.drawBitmap(this.arrowBitmap, arrowsMatrix, null);

						break;

					/* draw zoom status */
					case 3:
					case 4:

						// Each bitmap is scaled, then translated so its scaled center lands on the
						// view center. For example, a 200-px circle at scale 0.5 is shifted to
						// centerX - 50.
						float circleScaleX = scale;
						float circleScaleY = scale;
						float circleCenterX = this.circleBitmap.getWidth() / 2;
						float circleCenterY = this.circleBitmap.getHeight() / 2;
						Matrix circleMatrix = new Matrix();
						circleMatrix.postScale(circleScaleX, circleScaleY);
						circleMatrix.postTranslate(centerX - circleCenterX
								* circleScaleX, centerY - circleCenterY
								* circleScaleY);

						canvas.drawBitmap(this.circleBitmap, circleMatrix, null);

						float ballScaleX = scale;
						float ballScaleY = scale;
						float ballCenterX = this.ballBitmap.getWidth() / 2;
						float ballCenterY = this.ballBitmap.getHeight() / 2;
						Matrix ballMatrix = new Matrix();
						ballMatrix.postScale(ballScaleX, ballScaleY);
						ballMatrix.postTranslate(centerX - ballCenterX
								* ballScaleX, centerY - ballCenterY
								* ballScaleY);

						canvas.drawBitmap(this.ballBitmap, ballMatrix, null);

						break;

					default:
						// Mode 2 shows a pinch that has not moved past the ±5 px threshold, so the
						// circle and ball are drawn unscaled at the center.
						canvas.drawBitmap(circleBitmap, centerX
								- circleBitmap.getWidth() / 2, centerY
								- circleBitmap.getHeight() / 2, null);
						canvas.drawBitmap(ballBitmap, centerX
								- ballBitmap.getWidth() / 2, centerY
								- ballBitmap.getHeight() / 2, null);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.severe("error occured while draw elements on FECC panel");
			} finally {
				// Posting in finally unlocks each locked canvas even when drawing throws.
				try {
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
				}
			}

			// movement callback
			if (mode == 1) {
				// With 50 ms sleeps, eight passes put a callback roughly every 400 ms plus drawing
				// time, repeating while the mode holds.
				cnt++;
				if (cnt == 8) {
					if (axisListener != null) {
						((SVCConversationActivity.FeccAxisListener) axisListener).onAxisChanged(1, angle);
					}
					cnt = 0;
				}
			} else if (mode == 3) {
				cnt++;
				if (cnt == 8) {
					// Mode 3 passes 5 here and mode 4 passes 6 below.
					if (zoomListener != null) {
						((SVCConversationActivity.FeccZoomListener) zoomListener).onZoom(5);
					}
					cnt = 0;
				}
			} else if (mode == 4) {
				cnt++;
				if (cnt == 8) {
					if (zoomListener != null) {
						((SVCConversationActivity.FeccZoomListener) zoomListener).onZoom(6);
					}
					cnt = 0;
				}
			}

			// suspend
			try {
				// The sleep paces both the frame rate and the callback interval.
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
	}

	// arrow area
	public final Matrix arrowMatrix(float bitmapCenterX, float bitmapCenterY) {

		// Builds a rotation about the bitmap's own center, then a translation that puts that
		// center arrowRadius away from the view center in direction radian.
		float x, y;
		float degree; // rotation of the arrow bitmap
		float radian = 0; // direction of the arrow seen from the center
		Matrix matrix = new Matrix();

		// angle lies in [-π, π], with 0 pointing right and positive values pointing down the
		// screen. Exactly 0, NaN and the boundary values ±π/4 and ±3π/4 fall to the last
		// branch: the arrow sits to the right, unrotated. For example, angle -π/2 (touch straight
		// above) gives radian -π/2, so the arrow is drawn at (centerX, centerY - arrowRadius).
		double angleAbs = Math.abs(angle);
		if (angleAbs < Math.PI / 4 && Math.abs(angle) > 0) {
			degree = -90;
		} else if (angle < -Math.PI / 4 && angle > -(Math.PI / 4 * 3)) {
			degree = 0;
			radian = (float) (-Math.PI / 2);
		} else if (Math.abs(angle) > (Math.PI / 4 * 3)
				&& Math.abs(angle) <= (float) Math.PI) {
			degree = 90;
			radian = (float) -Math.PI;
		} else if (angle > Math.PI / 4 && angle < (Math.PI / 4 * 3)) {
			degree = 180;
			radian = (float) (Math.PI / 2);
		} else {
			degree = 0;
		}

		// For radian -π, x = centerX - arrowRadius and y = centerY.
		x = (float) (centerX + arrowRadius * Math.cos(radian));
		y = (float) (centerY + arrowRadius * Math.sin(radian));
		// Subtracting the bitmap center turns the target center point into the top-left offset
		// used by postTranslate.
		x = x - bitmapCenterX;
		y = y - bitmapCenterY;

		// After negation, the -90 chosen for a rightward touch becomes a 90-degree clockwise turn
		// on Android's y-down canvas.
		degree = degree * -1;
		matrix.setRotate(degree, bitmapCenterX, bitmapCenterY);
		matrix.postTranslate(x, y);

		return matrix;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		// Masking removes the pointer-index bits so that ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			double distance = Math.sqrt(Math.pow((centerX - (int) event.getX()),
					2) + Math.pow(centerY - (int) event.getY(), 2));
			// A down event 150 px or more from the center returns false, so this view does not
			// take the gesture. The down event reports 0 to the axis listener, while the loop
			// reports 1.
			if (distance < 150) {
				mode = 1;
				updateBall(event);

				if (axisListener != null) {
					((SVCConversationActivity.FeccAxisListener) axisListener).onAxisChanged(0, angle);
				}
			} else {
				return false;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Releasing recenters the ball; with mode 0, the loop stops sending callbacks.
			mode = 0;
			ballX = centerX;
			ballY = centerY;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger fixes the baseline distance that later moves compare against.
			mode = 2;
			startDistance = pointerDistance(event);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger no longer drags the ball until a new ACTION_DOWN sets mode 1.
			mode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				updateBall(event);
			} else if (mode == 2 || mode == 3 || mode == 4) {
				float disntance = pointerDistance(event);
				// The sign of xDistance picks the zoom direction. For example, a baseline of 200
				// and a current distance of 300 give scale 1.5, clamped to 1.2, and xDistance 100
				// selects mode 3.
				float xDistance = disntance - startDistance;

				// scale is kept between 0.5 and 1.2
				scale = (disntance / startDistance);
				if (scale < 0.5) {
					scale = 0.5f;
				} else if (scale > 1.2f) {
					scale = 1.2f;
				}

				if (xDistance > 5.0f) {
					mode = 3;
				} else if (xDistance < -5.0f) {
					mode = 4;
				} else {
					// Within ±5 px the pinch counts as still, so the scale is reset to 1.
					mode = 2;
					scale = 1.0f;
				}
			}

			break;
		}
		return true;
	}

	public final void updateBall(MotionEvent event) {
		// acos gives a value in 0..π, which is negated for touches above the center. For example,
		// a touch 50 px straight above gives -π/2. A touch exactly on the center divides 0 by 0,
		// which gives NaN, so angle is set to 0.
		angle = (float) Math
				.acos((event.getX() - centerX)
						/ (float) Math.sqrt((Math.pow(event.getX() - centerX, 2))
								+ (Math.pow(centerY - event.getY(), 2))));
		if (event.getY() < centerY) {
			angle = -angle;
		}
		if (Float.isNaN(angle)) {
			angle = 0.0f;
		}

		// The distance uses truncated integer coordinates, matching the ball position set below.
		double radiusLength = Math.sqrt(Math.pow((centerX - (int) event.getX()),
				2) + Math.pow(centerY - (int) event.getY(), 2));

		// A touch outside ballRadius pins the ball to the rim along angle. With ballRadius 95, a
		// touch 200 px to the right puts ballX at centerX + 95.
		if (radiusLength >= ballRadius) {
			ballX = (float) (ballRadius * Math.cos(angle)) + centerX;
			ballY = (float) (ballRadius * Math.sin(angle)) + centerY;
		} else {
			ballX = (int) event.getX();
			ballY = (int) event.getY();
		}
	}

}

/*
 * Draws a touch joystick on a transparent surface over other views and turns gestures into
 * callbacks. A touch within 150 pixels of the centre steers a direction in radians, reported to an
 * AxisListener, and a two-finger pinch is reported to a ZoomListener as zoom-in or zoom-out keys.
 * onTouchEvent writes the shared gesture state on the UI thread. A drawing thread started in
 * surfaceCreated reads that state every 50 ms, redraws, and repeats the listener call on every
 * eighth pass while a drag or zoom is held.
 */
package com.rallavex.cmad.mobile.android.tablet.view;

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

import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import java.util.logging.Logger;

public class FECCView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	private static final Logger LOGGER = Logger.getLogger(SVCConversationActivity.class.getName());
		
	/**
	 * Gesture states: PRE_ZOOM means two fingers are down but their spacing has changed by no more
	 * than 5 pixels; ZOOMIN and ZOOMOUT mean it has grown or shrunk by more.
	 */
	private static final int ACTION_NO_ACTION = 0;
	private static final int ACTION_MOVE = 1;
	private static final int ACTION_PRE_ZOOM = 2;
	private static final int ACTION_ZOOMIN = 3;
	private static final int ACTION_ZOOMOUT = 4;

	/**
	 * 移动事件范围半径
	 */
	private static final int TOUCH_SCOPE_RADIUS = 150;

	/** 画布 **/
	private Canvas canvas;
	
	/** 画笔 **/
	private Paint paint;
	
	/** 控制绘画线程的标志位 */
	private volatile boolean createFlag = false;
	
	/** 控制是否进行绘制 */
	private volatile boolean drawElement = false;
	
	/** 记录触屏事件类型 */
	private volatile int action = ACTION_NO_ACTION;
	
	/** 摇杆中心横坐标 **/
	private int centerX = 100;
	
	/** 摇杆中心纵坐标 **/
	private int centerY = 100;
	
	/** 摇杆区域的圆环半径 **/
	private float RockerCircleR = 95;
	
	/** 点击球的横坐标 */
	private float SmallRockerCircleX = 100;
	
	/** 点击球的纵坐标 */
	private float SmallRockerCircleY = 100;
	
	/** 箭头半径 **/
	private float arrowR = 136;
	
	/** 记录当前弧度 **/
	private float currentRad = 0f;
	
	/** 2个触摸点距离 **/
	private float pointerDistance = 0;
	
	/** 缩放比 **/
	private float zoomScale = 1.0f;

	/** 画图线程 */
	private Thread drawingThread;
	
	/** 图片资源 */
	private Bitmap aimBmp, cirBmp, unfocusBmp, arrowBmp;
	
	private SurfaceHolder surfaceHolder;

	/** 平移监听器 **/
	public static final int FECC_DIRCTION_ACTION_CLICK = 0;
	public static final int FECC_DIRECTION_ACTION_MOVE = 1;
	private AxisListener axisListener;
	
	/** 缩放监听器 **/
	private ZoomListener zoomListener;
	
	/** 图画过滤器，消除锯齿 */
	private PaintFlagsDrawFilter canvasFilter;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public FECCView(Context context) {
		super(context);

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT); // 设置SurfaceView背景透明
		
		paint = new Paint();
		paint.setAntiAlias(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		
		//设置背景透明，显示底部层
		setZOrderOnTop(true);
		
		arrowR = this.getResources().getDimension(R.dimen.fecc_arrow_radius);
		RockerCircleR = this.getResources().getDimension(R.dimen.fecc_ball_radius);
	}

	/**
	 * A null listener is ignored, so only stop or surfaceDestroyed can clear one.
	 */
	public void setAxisListener(AxisListener listener) {
		if (listener != null) {
			this.axisListener = listener;
		}
	}
	
	public void setZoomListener(ZoomListener listener) {
		if (listener != null) {
			this.zoomListener = listener;
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
	
		// Until surfaceCreated sets createFlag, visibility changes are ignored and drawElement
		// keeps its value. Since drawElement starts false, nothing but a cleared surface is drawn
		// until it is set here or by setDrawElement.
		if (!createFlag) {
			return;
		}
		
		super.onVisibilityChanged(changedView, visibility);
		
		if (visibility == View.VISIBLE) {
			drawElement = true;
		} else {
			drawElement = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 处理移动摇杆
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 左摇杆
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Example: with the centre at (100, 100), a touch at (200, 200) is about 141 pixels
			// away and starts a drag. A touch at (220, 200) is about 156 away, and returning false
			// declines the whole gesture.
			double sqrt = Math.sqrt(Math.pow((centerX - x), 2)
					+ Math.pow((centerY - y), 2));// 开平方根
			if (sqrt < TOUCH_SCOPE_RADIUS) {
				action = ACTION_MOVE;
				adjustAngle(event); // 调整角度
				if (axisListener != null) {
					axisListener.AxisStatusChanged(FECC_DIRCTION_ACTION_CLICK, currentRad);
				}
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger ends any drag; the spacing at this moment is the reference for the
			// whole pinch.
			action = ACTION_PRE_ZOOM;
			pointerDistance = getDistance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (action == ACTION_MOVE) {
				adjustAngle(event);// 调整摇杆角度
			} else if (action == ACTION_PRE_ZOOM || action == ACTION_ZOOMIN || action == ACTION_ZOOMOUT) {
				// Example with a reference of 200 pixels: a spacing of 260 gives ratio 1.3,
				// clamped to scale 1.2, and a change of 60, so ZOOMIN. A spacing of 197 gives a
				// change of -3, so PRE_ZOOM with scale reset to 1.0.
				float newDistance = getDistance(event), zoomDistance = newDistance - pointerDistance;
				float ratio = newDistance / pointerDistance;
				if (ratio < 0.5) {
					zoomScale = 0.5f;
				} else if (ratio > 1.2f) {
					zoomScale = 1.2f;
				} else {
					zoomScale = ratio;
				}
				if (zoomDistance > 5.0f) {
					action = ACTION_ZOOMIN;
				} else if (zoomDistance < -5.0f) {
					action = ACTION_ZOOMOUT;
				} else {
					action = ACTION_PRE_ZOOM;					
					zoomScale = 1.0f;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting the last finger recentres the ball. Lifting one of two only clears the
			// gesture, so the remaining finger does nothing until a new touch-down.
			action = ACTION_NO_ACTION;
			SmallRockerCircleX = centerX; // 设置摇杆位置，使其回到起始位置
			SmallRockerCircleY = centerY;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = ACTION_NO_ACTION;
			break;
		}
		return true;
	}

	/**
	 * 处理触摸事件
	 * @param event
	 */
	private void adjustAngle(MotionEvent event) {
		// 获取弧度
		double rad = getRad(centerX, centerY, event.getX(),
				event.getY());

		// Outside the ring, the ball is pinned to the ring along the same angle; inside it, the
		// ball follows the finger.
		if (Math.sqrt(Math.pow(centerX - (int) event.getX(), 2)
				+ Math.pow(centerY - (int) event.getY(), 2)) >= RockerCircleR) {
			getXY(centerX, centerY, RockerCircleR, rad);
		} else {
			SmallRockerCircleX = (int) event.getX();
			SmallRockerCircleY = (int) event.getY();
		}
	}

	private float getDistance(MotionEvent event) {
		// Uses pointer indices 0 and 1, so two pointers must be down; the zoom states are entered
		// only after a second pointer.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * 根据触摸位置计算弧度
	 * @param centerX
	 * @param centerY
	 * @param touchX
	 * @param touchY
	 * @return
	 */
	public double getRad(float centerX, float centerY, float touchX,
			float touchY) {
		// mouseX mouseY 鼠标相对于画布的坐标
		float mouseX = touchX - centerX;
		// Flipping y lets acos give 0 to pi, and touches above the centre negate it. The result is
		// the screen angle: 0 right, pi/2 below, -pi/2 above, pi left. A touch exactly at the
		// centre gives 0/0, so NaN.
		float mouseY = centerY - touchY; // 注意这里用了反方向
		float rad = (float) Math.acos(mouseX
				/ (float) Math.sqrt(Math.pow(mouseX, 2) + Math.pow(mouseY, 2)));
		if (touchY < centerY) {
			rad = -rad;
		}
		this.currentRad = rad; // 保存当前弧度
		return rad;
	}

	/**
	 * 处理符合android屏幕坐标系 的 x y
	 * @param centerX
	 * @param centerY
	 * @param r
	 * @param rad
	 */
	public void getXY(float centerX, float centerY, float r, double rad) {
		// Example: centre (100, 100), r 95 and rad pi/2 put the ball at (100, 195), straight
		// below.
		SmallRockerCircleX = (float) (r * Math.cos(rad)) + centerX;
		SmallRockerCircleY = (float) (r * Math.sin(rad)) + centerY;
	}
	
	@Override
	public void run() {
		// counter is not reset when action changes, so the first repeat after a switch may come in
		// fewer than 8 passes.
		int counter = 0;// 触屏持续移动或缩放时的计数器
		while (createFlag) {			
			draw();
			if (action == ACTION_MOVE) {
				counter++;
				// Each pass sleeps 50 ms after drawing, so a held drag or zoom repeats every 400
				// ms plus eight draw times.
				if (counter == 8) {
					if (axisListener != null) {
						axisListener.AxisStatusChanged(FECC_DIRECTION_ACTION_MOVE, currentRad);
					}
					counter = 0;
				}
			} else if (action == ACTION_ZOOMIN) {
				counter++;
				if (counter == 8) {
					if (zoomListener != null) {
						zoomListener.ZoomActionEvent(0, FECCKey.ZOOMIN);
					}
					counter = 0;
				}
			} else if (action == ACTION_ZOOMOUT) {
				counter++;
				if (counter == 8) {
					if (zoomListener != null) {
						zoomListener.ZoomActionEvent(0, FECCKey.ZOOMOUT);
					}
					counter = 0;
				}
			}
			
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 绘制图片
	 * 
	 */
	private void draw() {
		try {
			// lockCanvas can return null when the surface is gone. The resulting exception is
			// caught and logged, and the null check in finally then skips unlocking.
			canvas = surfaceHolder.lockCanvas();
			canvas.setDrawFilter(canvasFilter);
			// 真实的绘画逻辑
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			if (drawElement) {				
				// The base image is drawn whenever drawElement is set. PRE_ZOOM falls to the last
				// branch and shows the circle and ball centred at normal size.
				canvas.drawBitmap(unfocusBmp, centerX - unfocusBmp.getWidth()
						/ 2, centerY - unfocusBmp.getHeight() / 2, null);
				if (action == ACTION_NO_ACTION) {
					// 无触屏动作时只显示底图
				} else if(action == ACTION_MOVE) {
					// 放置背景大圆
					canvas.drawBitmap(cirBmp, centerX - cirBmp.getWidth() / 2, centerY - cirBmp.getHeight() / 2, null);
					// 放置操作小球
					canvas.drawBitmap(aimBmp, SmallRockerCircleX - aimBmp.getWidth() / 2, SmallRockerCircleY - aimBmp.getHeight() / 2, null);
					// 放置箭头
					Matrix arrowMatrix = getArrowMatrix(arrowBmp.getWidth() / 2, arrowBmp.getHeight() / 2);
					canvas.drawBitmap(arrowBmp, arrowMatrix, null);
				} else if (action == ACTION_ZOOMIN || action == ACTION_ZOOMOUT) {
					// 放置背景大圆
					Matrix matrix = getZoomMatrix(zoomScale, cirBmp.getWidth() / 2, cirBmp.getHeight() / 2);
					canvas.drawBitmap(cirBmp, matrix, null);
					// 放置操作小球
					Matrix ballMatrix = getZoomMatrix(zoomScale, aimBmp.getWidth() / 2, aimBmp.getHeight() / 2);
					canvas.drawBitmap(aimBmp, ballMatrix, null);
				} else {
					// 放置背景大圆
					canvas.drawBitmap(cirBmp, centerX - cirBmp.getWidth() / 2, centerY - cirBmp.getHeight() / 2, null);
					// 放置操作小球
					canvas.drawBitmap(aimBmp, centerX - aimBmp.getWidth() / 2, centerY - aimBmp.getHeight() / 2, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.severe("error occured while draw elements on FECC panel");
		} finally {
			try {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Example: scale 1.2, pivot 50 for a 100-pixel bitmap and centre 200 give a translation of 200
	 * - 60 = 140, so the 120-pixel result spans 140 to 260, centred on 200.
	 */
	private Matrix getZoomMatrix(float scale, float pivotX, float pivotY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		float newX = this.centerX - pivotX * scale;
		float newY = this.centerY - pivotY * scale;
		matrix.postTranslate(newX, newY);
		return matrix;
	}
	
	private Matrix getArrowMatrix(float pivotX, float pivotY) {
		Matrix arrowMatrix = new Matrix();
		float tempAngle = 0.f, angle = 0.f;
		
		// Snaps the arrow to one of four directions by 90° sectors. Exactly 0, a sector boundary
		// other than ±π, or NaN match no branch and leave both angles at 0.
		if (Math.abs(this.currentRad) < Math.PI/4 && Math.abs(this.currentRad) > 0f) {
			//1象限
			angle = 0f;
			tempAngle = -90f;
		} else if (this.currentRad < -Math.PI/4 && this.currentRad > -Math.PI*3/4) {
			//2象限
			angle = (float) (-Math.PI/2);
			tempAngle = 0f;
		} else if (Math.abs(this.currentRad) > Math.PI*3/4 && Math.abs(this.currentRad) <= (float) Math.PI) {
			//3象限
			angle = (float) (-Math.PI);
			tempAngle = 90f;
		} else if (this.currentRad > Math.PI/4 && this.currentRad < Math.PI*3/4) {
			//4象限
			angle = (float) (Math.PI/2);
			tempAngle = 180f;
		}
		
		// Places the bitmap's centre at arrowR from the view centre in the snapped direction; e.g.
		// centre (200, 200), arrowR 136 and up put it at (200, 64).
		float x = (float) (this.centerX + arrowR * Math.cos(angle)) - pivotX;
		float y = (float) (this.centerY + arrowR * Math.sin(angle)) - pivotY;
		//处理坐标转换问题
		arrowMatrix.setRotate(-1 * tempAngle, pivotX, pivotY);
		arrowMatrix.postTranslate(x, y);
		return arrowMatrix;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 获取视图尺寸
		centerX = this.getWidth() / 2;
		centerY = this.getHeight() / 2;
		SmallRockerCircleX = centerX;
		SmallRockerCircleY = centerY;
		// 加载图片资源
		aimBmp = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.fecc_ball)).getBitmap();
		cirBmp = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.fecc_circle)).getBitmap();
		unfocusBmp = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.fecc_unfocus)).getBitmap();
		arrowBmp = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.fecc_arrow)).getBitmap();

		canvasFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		drawingThread = new Thread(this);
		// createFlag must be set before start, or the loop would see false and end at once.
		createFlag = true;
		drawingThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag and joining first lets the drawing thread finish its last frame before
		// the surface goes away and before the bitmaps it reads are nulled.
		createFlag = false;
		if (drawingThread != null) {
			try {
				drawingThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		aimBmp = null;
		cirBmp = null;
		unfocusBmp = null;
		arrowBmp = null;
		
		axisListener = null;
		zoomListener = null;
		
	}

	public void stop() {
		createFlag = false;
		axisListener = null;
		zoomListener = null;
	}
	
	public void setDrawElement(boolean drawElement) {
		this.drawElement = drawElement;
	}
	
	/**
	 * rad is the screen angle from getRad: 0 right, pi/2 down, -pi/2 up, pi left.
	 */
	public interface AxisListener {
		public void AxisStatusChanged(int actionType, float rad);
	}
	
	public interface ZoomListener {
		/**
		 * Zoom事件回调方法
		 * @param event
		 * @param key
		 */
		public void ZoomActionEvent(int event, FECCKey key);
	}

}

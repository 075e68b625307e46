/*
 * A horizontal range slider with a low and a high thumb that the user drags or taps along a bar.
 * It turns their pixel positions into a 0–500 range and reports that range to a listener.
 * Positions are kept as pixel centers in mOffsetLow and mOffsetHigh. measureWidth rebuilds them
 * from the stored percentages, touch handling moves them directly, and onDraw paints the bars and
 * thumbs from them and then reports the rounded values. On a touch-down, getAreaFlag decides which
 * thumb the rest of the gesture controls.
 */
package com.bravivio.bbd.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravivio.bbd.R;

import java.math.BigDecimal;

public class SeekBarPressure extends View {
	private static final String TAG = "SeekBarPressure";

	// 背景图片非选择背景
	private Drawable notScrollBarBg;
	// 进度条背景
	private Drawable hasScrollBarBg;
	// 移动小块
	private Drawable mThumbLow;
	private Drawable mThumbHigh;

	/**
	 * Starts as the background's intrinsic width, but measureWidth overwrites it with the measured
	 * view width, and all later drawing and touch clamping use that value.
	 */
	private int mScollBarWidth;
	private int mScollBarHeight;
	/**
	 * Pixel x of each thumb's center; once measured they stay between mThumbWidth / 2 and
	 * mThumbWidth / 2 + mDistance (integer halving of the thumb width).
	 */
	private double mOffsetLow = 0;
	private double mOffsetHigh = 0;
	private int mThumbWidth;
	private int mThumbHeight;

	/**
	 * Travel length of a thumb center in pixels, i.e. view width minus one thumb width.
	 */
	private int mDistance = 0;
	private int mThumbMarginTop = 30;

	/**
	 * Region chosen on ACTION_DOWN; later ACTION_MOVE events only move a thumb when this is
	 * CLICK_ON_LOW or CLICK_ON_HIGH, so a tap beside a thumb jumps it but does not start a drag.
	 */
	private int mFlag = 0;
	private static final int CLICK_ON_LOW = 1;
	private static final int CLICK_ON_HIGH = 2;
	private static final int CLICK_IN_LOW_AREA = 3;
	private static final int CLICK_IN_HIGH_AREA = 4;
	private static final int CLICK_INVAILD = 0;
	private static final int CLICK_OUT_AREA = 5;

	// 选中的图片的背景
	private static final int[] STATE_PRESSED = new int[] { android.R.attr.state_pressed,
			android.R.attr.state_window_focused, };
	// 未选中的图片的背景
	private static final int[] STATE_NORMAL = new int[] {};

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Thumb positions as percentages of mDistance, reapplied to the offsets on every measure pass.
	 */
	private double defaultScreenLow = 0;
	private double defaultScreenHigh = 100;
	/**
	 * Set by the programmatic setters to stop onDraw from reporting, and cleared on the next
	 * touch-down only when a listener is set.
	 */
	private boolean isEdit = false;

	public SeekBarPressure(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		Resources res = getResources();
		notScrollBarBg = res.getDrawable(R.mipmap.seekbarpressure_bg_progress);
		hasScrollBarBg = res.getDrawable(R.mipmap.seekbarpressure_bg_normal);
		mThumbLow = res.getDrawable(R.mipmap.seekbarpressure_thumb);
		mThumbHigh = res.getDrawable(R.mipmap.seekbarpressure_thumb);

		mThumbLow.setState(STATE_NORMAL);
		mThumbHigh.setState(STATE_NORMAL);

		// Only the height is kept for drawing; the width is replaced once the view is measured.
		mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
		mScollBarHeight = notScrollBarBg.getIntrinsicHeight();

		mThumbWidth = mThumbLow.getIntrinsicWidth();
		mThumbHeight = mThumbLow.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits the thumb drawn below its top margin plus two pixels; the width is taken as
		// given by the parent.
		setMeasuredDimension(measureWidth(widthMeasureSpec), mThumbHeight + mThumbMarginTop + 2);
	}

	/**
	 * Recomputes the offsets from the percentages, e.g. width 600 and thumb 40 give mDistance 560,
	 * so low 0% puts the low center at 20 and high 100% puts the high center at 560 + 20 = 580.
	 */
	private int measureWidth(int measureSpec) {
		int mode = 0;
		int size = 0;
		mode = MeasureSpec.getMode(measureSpec);
		size = MeasureSpec.getSize(measureSpec);
		mScollBarWidth = size;
		mOffsetHigh = mScollBarWidth - mThumbWidth / 2;
		mOffsetLow = mThumbWidth / 2;

		mDistance = mScollBarWidth - mThumbWidth;
		mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
		mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;

		return size;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			result = 100;
		}

		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER); // 设置文字对齐方式
		paint.setColor(Color.RED); // 设置颜色
		paint.setTextSize(20);

		// Vertical center of the thumbs, used to center the thinner bar images on them.
		int middle = mThumbHeight / 2 + mThumbMarginTop;

		int top = middle - mScollBarHeight / 2;
		int bottom = top + mScollBarHeight;

		// 背景图片
		notScrollBarBg.setBounds(mThumbWidth / 2, top, mScollBarWidth - mThumbWidth / 2, bottom);
		notScrollBarBg.draw(canvas);

		// The selected-range bar spans exactly between the two thumb centers.
		hasScrollBarBg.setBounds((int) mOffsetLow, top, (int) (mOffsetHigh), bottom);
		hasScrollBarBg.draw(canvas);

		mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop,
				(int) (mOffsetLow + mThumbWidth / 2), mThumbMarginTop + mThumbHeight);
		mThumbLow.draw(canvas);

		mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), mThumbMarginTop,
				(int) (mOffsetHigh + mThumbWidth / 2), mThumbMarginTop + mThumbHeight);
		mThumbHigh.draw(canvas);

		// Maps centers back to 0–500 and rounds half up, e.g. a center of 300 with mDistance 560
		// gives (300 - 20) * 500 / 560 = 250.
		double min = formatInt((mOffsetLow - mThumbWidth / 2) * 500 / mDistance);
		double max = formatInt((mOffsetHigh - mThumbWidth / 2) * 500 / mDistance);

		// Reporting happens on every redraw, so each touch-driven invalidate produces a callback.
		if (null != mBarChangeListener && !isEdit) {
			mBarChangeListener.onProgressChanged(this, min, max);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mBarChangeListener != null) {
				mBarChangeListener.onProgressBefore();
				isEdit = false;
			}
			// Classify the press once; the flag stays fixed for the rest of the gesture.
			mFlag = getAreaFlag(event);

			/***
			 * case 1:先判断该点是那个图片的区域 2：哪个图片在前（后）
			 ***/
			if (mFlag == CLICK_ON_LOW) {
				mThumbLow.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_ON_HIGH) {
				mThumbHigh.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_IN_LOW_AREA) {
				mThumbLow.setState(STATE_PRESSED);
				// low-点击位置的距离 小于 最小值的滑块的时候
				if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2 + mDistance;
				} else {
					mOffsetLow = formatDouble(event.getX());
				}
			} else if (mFlag == CLICK_IN_HIGH_AREA) {
				mThumbHigh.setState(STATE_PRESSED);
				if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
					mOffsetHigh = mDistance + mThumbWidth / 2;
				} else {
					mOffsetHigh = formatDouble(event.getX());
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mFlag == CLICK_ON_LOW) {
				// low-点击位置的距离 小于 最小值的滑块的时候
				if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
					mOffsetHigh = mThumbWidth / 2 + mDistance;
					mOffsetLow = mThumbWidth / 2 + mDistance;
				} else {
					mOffsetLow = formatDouble(event.getX());
					// When the low thumb overtakes the high one, the high thumb is pushed to the
					// same position so low never exceeds high.
					if (mOffsetHigh - mOffsetLow <= 0) {
						if (mOffsetLow <= mThumbWidth / 2 + mDistance) {
							mOffsetHigh = mOffsetLow;
						} else {
							mOffsetHigh = mDistance + mThumbWidth / 2;
						}
					}
				}

			} else if (mFlag == CLICK_ON_HIGH) {
				// Dragging the high thumb before the bar start collapses both thumbs to the
				// minimum.
				if (event.getX() < mThumbWidth / 2) {
					mOffsetHigh = mThumbWidth / 2;
					mOffsetLow = mThumbWidth / 2;
				} else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
					mOffsetHigh = mThumbWidth / 2 + mDistance;
				} else {
					mOffsetHigh = formatDouble(event.getX());
					// When the high thumb moves below the low one, the low thumb is pulled down to
					// match it.
					if (mOffsetHigh - mOffsetLow <= 0) {
						if (mOffsetHigh >= mThumbWidth / 2) {
							mOffsetLow = mOffsetHigh;
						} else {
							mOffsetLow = mThumbWidth / 2;
						}
					}
				}

			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mThumbLow.setState(STATE_NORMAL);
			mThumbHigh.setState(STATE_NORMAL);

			if (mBarChangeListener != null) {
				mBarChangeListener.onProgressAfter();
			}

		}

		// Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	/**
	 * Checks in order inside the thumb band: on the low thumb, then on the high thumb, then the
	 * low area (left of the low thumb or between it and the midpoint of both centers), then the
	 * high area (from that midpoint to the high thumb or right of it). With centers 20 and 580 the
	 * midpoint is 300, so a tap at x = 200 returns CLICK_IN_LOW_AREA.
	 */
	public int getAreaFlag(MotionEvent event) {
		int top = mThumbMarginTop;
		int bottom = mThumbMarginTop + mThumbHeight;

		if (event.getY() >= top && event.getY() <= bottom
				&& event.getX() >= (mOffsetLow - mThumbWidth / 2)
				&& event.getX() <= (mOffsetLow + mThumbWidth / 2)) {
			// 点击位置在 最小值滑动范围内
			return CLICK_ON_LOW;
		} else if (event.getY() >= top && event.getY() <= bottom
				&& event.getX() >= (mOffsetHigh - mThumbWidth / 2)
				&& event.getX() <= (mOffsetHigh + mThumbWidth / 2)) {
			// 点击位置在 最大值滑动范围内
			return CLICK_ON_HIGH;
		} else if (event.getY() >= top && event.getY() <= bottom
				&& (event.getX() >= 0 && event.getX() < (mOffsetLow - mThumbWidth / 2)
						|| event.getX() > (mOffsetLow + mThumbWidth / 2) && event.getX() <= (mOffsetHigh + mOffsetLow) / 2)) {
			// 点击位置在 小于最小值的位置内
			return CLICK_IN_LOW_AREA;
		} else if (event.getY() >= top && event.getY() <= bottom
				&& ((event.getX() > (mOffsetHigh + mOffsetLow) / 2 && event.getX() < (mOffsetHigh - mThumbWidth / 2))
						|| event.getX() > (mOffsetHigh + mThumbWidth / 2) && event.getX() <= mScollBarWidth)) {
			// 点击位置大于最大值的位置内
			return CLICK_IN_HIGH_AREA;
		} else if (event.getX() >= 0 && event.getX() <= mScollBarWidth && event.getY() >= top
				&& event.getY() <= bottom) {
			// 在SeekBar范围内
			return CLICK_INVAILD;
		}

		return CLICK_OUT_AREA;

	}

	/** 根据拖动的滑块来进行刷新画面数据 **/
	private void refresh() {
		invalidate();
	}

	// 公共方法,设置拖动条监听
	private OnSeekBarChangeListener mBarChangeListener;

	/**
	 * Takes a percentage of travel, e.g. 50 with mDistance 560 puts the center at 300. Before the
	 * first measure mDistance is 0, so the value only takes effect when measureWidth reapplies it.
	 */
	public void setProgressLow(double defaultScreen) {

		defaultScreenLow = defaultScreen;

		mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
		isEdit = true;
		refresh();
	}

	public void setProgressHigh(double defaultScreen) {
		defaultScreenHigh = defaultScreen;

		mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;
		isEdit = true;
		refresh();
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
		mBarChangeListener = mListener;
	}

	public interface OnSeekBarChangeListener {

		void onProgressChanged(SeekBarPressure seekBar, double min, double max);

		void onProgressBefore();

		void onProgressAfter();
	}

	/**
	 * Rounds half up to a whole number.
	 */
	private int formatInt(double mDouble) {
		BigDecimal bd = new BigDecimal(mDouble);
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bd.intValue();
	}

	/**
	 * Rounds half up to two decimals; used for pixel offsets and callable statically.
	 */
	public static double formatDouble(double mDouble) {
		BigDecimal bd = new BigDecimal(mDouble);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
}

/*
 * Draws a ring that fills with the load's progress and, when the load ends, animates a tick or a
 * cross inside it. setProgress stores a clamped value and returns to the loading look. finish runs
 * a 400 ms animator whose updates write fraction and redraw, and whose end fires the callback.
 * onDraw reads progress, state and fraction together, so every change to them is followed by
 * invalidate.
 */
package com.android.x007_7.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading panel: an arc that grows with the load's progress (0 to 100). finishSuccess draws a
 * tick and finishFail a cross; each calls its callback once when its animation ends.
 */
public class SuperLoadingProgress extends View
{
	public interface AnimaEndCallBack
	{
		void callBack();
	}

	/**
	 * state holds one of these, and onDraw picks the arc colour and whether to draw a tick or a
	 * cross from it.
	 */
	private static final int LOADING = 0, SUCCESS = 1, FAIL = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int state = LOADING;
	/**
	 * How much of the tick or cross is drawn, 0 to 1.
	 */
	private float fraction;

	public SuperLoadingProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		// Clamped to 0..100, so 150 draws a full ring and -5 draws none; setting progress also
		// hides any tick or cross left by an earlier finish.
		this.progress = Math.max(0, Math.min(100, progress));
		state = LOADING;
		invalidate();
	}

	public void finishSuccess(AnimaEndCallBack callBack)
	{
		finish(SUCCESS, callBack);
	}

	public void finishFail(AnimaEndCallBack callBack)
	{
		finish(FAIL, callBack);
	}

	private void finish(int endState, final AnimaEndCallBack callBack)
	{
		state = endState;
		// Forcing 100 closes the ring around the tick or cross even when the load reported less.
		progress = 100;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(400);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// fraction climbs from 0 to 1 over the 400 ms, one redraw per frame.
				fraction = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Fires once, when the animator ends; a null callback is allowed.
				if (callBack != null)
					callBack.callBack();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12;
		paint.setStrokeWidth(stroke);
		// The ring is centred and inset by one stroke width. For example, 120 by 240 gives size
		// 120 and stroke 10, and the oval runs from (10, 70) to (110, 170), so the stroke never
		// touches the view's edges.
		float left = (getWidth() - size) / 2 + stroke, top = (getHeight() - size) / 2 + stroke;
		oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
		int color = state == SUCCESS ? Color.parseColor("#44cc58") : state == FAIL ? Color.parseColor("#e53935")
				: Color.parseColor("#2ac6fe");
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(color);
		// Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per point, so progress
		// 25 covers a quarter turn.
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
		float cx = oval.centerX(), cy = oval.centerY(), r = oval.width() / 4;
		if (state == SUCCESS)
		{
			// The two strokes split the animation: the first uses fraction 0 to 0.5 and the second
			// 0.5 to 1. At fraction 0.75 the first is whole (min(1, 1.5)) and the second is half
			// drawn (0.75 * 2 - 1).
			line(canvas, cx - r, cy, cx - r / 3, cy + r * 2 / 3, Math.min(1, fraction * 2));
			line(canvas, cx - r / 3, cy + r * 2 / 3, cx + r, cy - r * 2 / 3, Math.max(0, fraction * 2 - 1));
		}
		else if (state == FAIL)
		{
			line(canvas, cx - r, cy - r, cx + r, cy + r, Math.min(1, fraction * 2));
			line(canvas, cx + r, cy - r, cx - r, cy + r, Math.max(0, fraction * 2 - 1));
		}
	}

	/**
	 * Draws the part f (0 to 1) of the line from (x1, y1) to (x2, y2).
	 */
	private void line(Canvas canvas, float x1, float y1, float x2, float y2, float f)
	{
		// Nothing is drawn while f is 0, so the second stroke stays hidden during the first half.
		if (f > 0)
			canvas.drawLine(x1, y1, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, paint);
	}
}

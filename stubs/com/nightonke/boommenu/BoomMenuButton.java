package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public class BoomMenuButton extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
	private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_7_1;
	private boolean draggable;
	private float downX, downY, startX, startY;
	private boolean dragging;

	public BoomMenuButton(Context context)
	{
		super(context);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boom();
			}
		});
	}

	/**
	 * The menu has one plain layout, a list of the buttons, whatever the place.
	 */
	public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum)
	{
	}

	public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum)
	{
		this.piecePlaceEnum = piecePlaceEnum;
		invalidate();
	}

	public PiecePlaceEnum getPiecePlaceEnum()
	{
		return piecePlaceEnum;
	}

	public void setDraggable(boolean draggable)
	{
		this.draggable = draggable;
	}

	/**
	 * Every button is drawn as TextOutsideCircle, the only kind the app asks for.
	 */
	public void setButtonEnum(ButtonEnum buttonEnum)
	{
	}

	public void addBuilder(TextOutsideCircleButton.Builder builder)
	{
		builders.add(builder);
	}

	/**
	 * Opens the menu: one button for each builder, in the order they were added.
	 */
	private void boom()
	{
		// A plain dialog holding a scrolling list stands in for the library's animated boom of
		// buttons over the screen.
		Dialog menu = new Dialog(getContext());
		menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < builders.size(); i++)
			list.addView(builders.get(i).build(getContext(), i, menu));
		ScrollView scroll = new ScrollView(getContext());
		scroll.addView(list);
		menu.setContentView(scroll);
		menu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
		menu.show();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				getResources().getDisplayMetrics());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float r = getWidth() / 2f;
		paint.setColor(Color.parseColor("#ff5722"));
		canvas.drawCircle(r, r, r, paint);
		// The dots stand on a ring, one for each menu button.
		paint.setColor(Color.WHITE);
		int n = piecePlaceEnum.pieceNumber();
		for (int i = 0; i < n; i++)
		{
			double a = 2 * Math.PI * i / n;
			canvas.drawCircle(r + (float) (r / 2 * Math.sin(a)), r - (float) (r / 2 * Math.cos(a)), r / 8, paint);
		}
	}

	/**
	 * When draggable, a move past the touch slop drags the button instead of opening the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!draggable)
			return super.onTouchEvent(event);
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = getTranslationX();
				startY = getTranslationY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
				if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				{
					dragging = true;
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(event);
				}
				if (dragging)
				{
					setTranslationX(startX + dx);
					setTranslationY(startY + dy);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging)
					return true;
				break;
		}
		return super.onTouchEvent(event);
	}
}

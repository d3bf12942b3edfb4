package com.nightonke.boommenu.BoomButtons;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public class TextOutsideCircleButton extends LinearLayout
{
	private TextOutsideCircleButton(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private int normalImageRes;
		private int normalColor = Color.GRAY;
		private String normalText = "";
		private int textSize = 15;
		private OnBMClickListener listener;

		public Builder normalImageRes(int normalImageRes)
		{
			this.normalImageRes = normalImageRes;
			return this;
		}

		public Builder normalColor(int normalColor)
		{
			this.normalColor = normalColor;
			return this;
		}

		public Builder normalText(String normalText)
		{
			this.normalText = normalText;
			return this;
		}

		public Builder textSize(int textSize)
		{
			this.textSize = textSize;
			return this;
		}

		public Builder rotateText(boolean rotateText)
		{
			// Ignored in this stub, while the library rotates the text during its boom animation.
			return this;
		}

		public Builder rotateImage(boolean rotateImage)
		{
			// Ignored in this stub, while the library rotates the image during its boom animation.
			return this;
		}

		public Builder listener(OnBMClickListener listener)
		{
			this.listener = listener;
			return this;
		}

		/**
		 * The menu's button at index: the image on a circle of the colour, the text beside it.
		 * Tapping it closes the menu, then tells the listener.
		 */
		public TextOutsideCircleButton build(Context context, final int index, final Dialog menu)
		{
			int pad = dp(context, 8), circle = dp(context, 56);
			TextOutsideCircleButton button = new TextOutsideCircleButton(context);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setPadding(pad, pad, pad, pad);

			GradientDrawable background = new GradientDrawable();
			background.setShape(GradientDrawable.OVAL);
			background.setColor(normalColor);
			ImageView image = new ImageView(context);
			image.setBackground(background);
			image.setImageResource(normalImageRes);
			image.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
			button.addView(image, new LayoutParams(circle, circle));

			TextView text = new TextView(context);
			text.setText(normalText);
			text.setTextSize(textSize);
			text.setTextColor(Color.WHITE);
			text.setPadding(pad * 2, 0, pad * 2, 0);
			button.addView(text);

			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					menu.dismiss();
					if (listener != null)
						listener.onBoomButtonClick(index);
				}
			});
			return button;
		}
	}

	private static int dp(Context context, int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}

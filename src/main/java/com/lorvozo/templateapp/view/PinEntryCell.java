/*
 * Draws one PIN cell from two package-private flags that PinEntryView sets. The outline is inset
 * by its stroke and drawn in a highlight colour when active, grey otherwise; a filled cell adds a
 * centred white dot.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One of the four boxes of PinEntryView: outlined, highlighted while active, with a dot once
 * filled. PinEntryView sets the two flags and invalidates.
 */
public class PinEntryCell extends View
{
	boolean active;
	boolean filled;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PinEntryCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The stroke is 2 dp. At density 2 it is 4 px, so a 100 × 120 cell is outlined from (4, 4)
		// to (96, 116). If filled, it gets a dot of radius 100 / 6 ≈ 16.7 px at (50, 60).
		final float kStroke = 2 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(kStroke);
		paint.setColor(this.active ? Color.rgb(0x29, 0x9B, 0xE0) : Color.GRAY);
		canvas.drawRect(kStroke, kStroke, getWidth() - kStroke, getHeight() - kStroke, paint);

		if (this.filled)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 6f, paint);
		}
	}
}

/*
 * Image view that, when scaleType is fitXY and exactly one of layout_width or layout_height is 0,
 * derives that free side from the drawable's aspect ratio in onMeasure. It applies customScale and
 * any AT_MOST limits along the way, then writes the result back into its layout params. Because
 * those params then hold two nonzero sizes, later measures normally fall through to ImageView
 * until resetSize restores the sizes recorded in fixedSize and clears the learned limits.
 * setCustomScale goes through resetSize, so a new scale is measured from the original params.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lorvozo.smlib.analytics.Logger;
import com.lorvozo.smlib.display.ScreenSize;

/**
 * Image view which, with scaleType fitXY, sizes its free dimension from the
 * drawable's aspect ratio
 */
public class ImageViewEx extends BaseImageView
{
	/**
	 * True until onMeasure decides that ImageView's own measuring is enough; resetSize sets it
	 * back to true.
	 */
	private Boolean needsMeasure = true;
	/**
	 * Layout params captured on the first custom measure, before onMeasure overwrites them; they
	 * are captured once and never cleared.
	 */
	private ScreenSize fixedSize = null;

	/**
	 * Learned from AT_MOST specs in onMeasure and cleared by resetSize.
	 */
	private Integer maxHeight = null;
	private Integer maxWidth = null;
	private ScreenSize maxSize = null;

	private float customScale = 1.0f;

	public ImageViewEx(Context context)
	{
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Applies maxHeight and then maxSize when each is set; if neither is set, the height is
	 * returned unchanged.
	 */
	private int clampHeight(int height)
    {
	    int newHeight = height;

	    if (maxHeight != null)
	    {
	    	newHeight = Math.min(newHeight, maxHeight);
	    }

	    if (maxSize != null)
	    {
	    	newHeight = Math.min(newHeight, maxSize.getHeight());
	    }

	    return newHeight;
    }

	private int clampWidth(int width)
    {
		int newWidth = width;

	    if (maxWidth != null)
	    {
	    	newWidth = Math.min(newWidth, maxWidth);
	    }

	    if (maxSize != null)
	    {
	    	newWidth = Math.min(newWidth, maxSize.getWidth());
	    }

	    return newWidth;
    }

	public void resetSize()
	{
		this.needsMeasure = true;

		if (fixedSize != null)
		{
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			// Restores the params seen on the first measure, undoing the sizes onMeasure wrote, so
			// the free dimension is 0 again.
			layoutParams.width = fixedSize.getWidth();
			layoutParams.height = fixedSize.getHeight();

			this.setLayoutParams(layoutParams);
		}

	    maxHeight = null;
	    maxWidth = null;

		// Posted to the view's message queue rather than run inline.
		this.post(new RequestLayoutRunnable(this));
	}

	public ScreenSize getIntrinsicSize()
	{
		final Drawable drawable = this.getDrawable();

		final int kRealWidth = Math.round(drawable.getIntrinsicWidth());
		final int kRealHeight = Math.round(drawable.getIntrinsicHeight());

		return new ScreenSize(kRealWidth, kRealHeight);
	}

	@Override
	public void invalidate()
	{
		super.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (this.needsMeasure == false)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			return;
		}

		final ViewGroup.LayoutParams kLayoutParams = this.getLayoutParams();

		if (this.fixedSize == null)
		{
			this.fixedSize = new ScreenSize(kLayoutParams.width, kLayoutParams.height);
		}

		// When both sides are nonzero there is no free side to derive. The checks below also send
		// the both-zero case to ImageView, so only fitXY layouts with exactly one 0 side go on.
		if (kLayoutParams.height != 0 && kLayoutParams.width != 0)
		{
			this.needsMeasure = false;
		}

		if (this.getScaleType() != ScaleType.FIT_XY)
		{
			this.needsMeasure = false;

			Logger.warn("imageViewEx", "ImageViewEx is used as regular ImageView as you do not specify android:scaleType=\"fitXY\"");
		}

		if (kLayoutParams.height == 0 && kLayoutParams.width == 0)
		{
			this.needsMeasure = false;

			Logger.warn("imageViewEx", "ImageViewEx is used as regular ImageView as both dimension are scalable set android:layout_width or height to something != 0");
		}

		if (this.needsMeasure == false)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			return;
		}


		final Drawable kDrawable = this.getDrawable();

		if (kDrawable == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			return;
		}

		final int kMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int kMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
		final int kModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		final int kModeHeight = MeasureSpec.getMode(heightMeasureSpec);

		final int kRealWidth = Math.round(kDrawable.getIntrinsicWidth());
		final int kRealHeight = Math.round(kDrawable.getIntrinsicHeight());
		int targetWidth = 0;

		if (kLayoutParams.width >= 0)
		{
			targetWidth = kLayoutParams.width;
		}

		if (kLayoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			targetWidth = kRealWidth;
		}

		if (kLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT)
		{
			targetWidth = kMaxWidth;
		}

		if (kLayoutParams.width == ViewGroup.LayoutParams.FILL_PARENT)
		{
			targetWidth = kMaxWidth;
		}

		int targetHeight = 0;

		if (kLayoutParams.height >= 0)
		{
			targetHeight = kLayoutParams.height;
		}

		if (kLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			targetHeight = kRealHeight;
		}

		if (kLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT)
		{
			targetHeight = kMaxHeight;
		}

		if (kLayoutParams.height == ViewGroup.LayoutParams.FILL_PARENT)
		{
			targetHeight = kMaxHeight;
		}

		// The divisions below divide by these intrinsic sizes, so a drawable with either size 0
		// falls back to ImageView.
		if (kRealWidth * kRealHeight == 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (kMaxWidth * kMaxHeight != 0)
		{
			// Both dimensions are fixed by the parent
			if (kModeHeight == MeasureSpec.EXACTLY && kModeWidth == MeasureSpec.EXACTLY)
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

				return;
			}
		}

		// AT_MOST limits stay in the fields and cap later derivations until resetSize clears them.
		if (kModeHeight == MeasureSpec.AT_MOST)
		{
			this.maxHeight = kMaxHeight;
		}

		if (kModeWidth == MeasureSpec.AT_MOST)
		{
			this.maxWidth = kMaxWidth;
		}

		if (kModeHeight == MeasureSpec.EXACTLY)
		{
			if (kMaxHeight != 0)
			{
				targetHeight = kMaxHeight;
			}
		}

		if (kModeWidth == MeasureSpec.EXACTLY)
		{
			if (kMaxWidth != 0)
			{
				targetWidth = kMaxWidth;
			}
		}

		// Only a nonzero target is scaled, so the free side stays 0 and is later derived from the
		// scaled side; for example, scale 1.5 on height 200 gives 300 before clamping.
		if (this.customScale != 1.0f
	        && targetHeight != 0)
		{
			int candidateHeight = (int) (targetHeight * this.customScale);
			targetHeight = this.clampHeight(candidateHeight);
		}

		if (this.customScale != 1.0f
	        && targetWidth != 0)
		{
			int candidateWidth = (int) (targetWidth * this.customScale);
			targetWidth = this.clampWidth(candidateWidth);
		}

		// Height is the free side here: it is derived from width and clamped, then width is
		// recomputed from the clamped height, so a cap shrinks both sides.
		if (targetHeight == 0)
		{
			targetHeight = this.clampHeight((targetWidth * kRealHeight) / kRealWidth);
			targetWidth = (targetHeight * kRealWidth) / kRealHeight;
		}

		// Example: drawable 200x100, height EXACTLY 300 and width AT_MOST 480. Width becomes
		// clampWidth(300*200/100 = 600) = 480, and height is recomputed as 480*100/200 = 240,
		// which keeps the ratio. The divisions truncate.
		if (targetWidth == 0)
		{
			targetWidth = this.clampWidth((targetHeight * kRealWidth) / kRealHeight);
			targetHeight = (targetWidth * kRealHeight) / kRealWidth;
		}

		// Writing the targets into the params makes both sides nonzero, so the next measure
		// returns early through the checks above.
		kLayoutParams.height = targetHeight;
		kLayoutParams.width = targetWidth;
		this.setLayoutParams(kLayoutParams);

		this.setMeasuredDimension(targetWidth, targetHeight);
	}

	public void setCustomScale(final float aTargetScale)
	{
		// An unchanged scale skips the reset and the relayout.
		if (this.customScale == aTargetScale)
		{
			return;
		}

		this.customScale = aTargetScale;

		this.resetSize();
	}
}

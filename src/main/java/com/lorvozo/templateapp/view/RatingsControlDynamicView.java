/*
 * Builds a list of parental-rating rows, each with a CheckBox tagged with its rating string, and
 * keeps the checked boxes as one unbroken run that ends at the last row: checking a box checks
 * every later one, and unchecking it unchecks every earlier one. The first checked box's tag is
 * the selected rating; getRatings returns it and setRatings restores it by checking the matching
 * box. loadRatings rebuilds the rows for movies or TV and restores the saved value from
 * UserSession. Row styles and the save button colour follow each change.
 */
package com.lorvozo.templateapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvozo.smlib.app.AppContext;
import com.lorvozo.smlib.config.ParentalRatings;
import com.lorvozo.smlib.model.UserSession;
import com.lorvozo.templateapp.activity.ColorRes;
import com.lorvozo.templateapp.activity.DrawableRes;
import com.lorvozo.templateapp.activity.IdRes;
import com.lorvozo.templateapp.activity.LayoutRes;
import com.lorvozo.templateapp.activity.StringRes;

import java.util.ArrayList;
import java.util.Iterator;

public class RatingsControlDynamicView extends LinearLayout implements CompoundButton.OnCheckedChangeListener
{
	private TextView saveButton;
	private TextView cancelButton;
	private TextView clearButton;
	private LinearLayout container;
    RelativeLayout progressBar;
	private TextView titleView;

	RatingsCallback callback;

	boolean toSave = true;
	/**
	 * checkBoxes and rows are parallel lists: the box at index i sits in the row at index i, which
	 * updateRowStyles relies on.
	 */
	ArrayList checkBoxes = new ArrayList();
	ArrayList rows = new ArrayList();

	public RatingsControlDynamicView(Context context)
	{
		super(context);
		initView(context);
	}

	public RatingsControlDynamicView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public RatingsControlDynamicView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		View.inflate(context, LayoutRes.ratings_dynamic_view, this);

		saveButton = (TextView) findViewById(IdRes.ratings_save);
		cancelButton = (TextView) findViewById(IdRes.ratings_cancel);
		clearButton = (TextView) findViewById(IdRes.ratings_clear);
		container = (LinearLayout) findViewById(IdRes.ratings_container);
		progressBar = (RelativeLayout) findViewById(IdRes.rating_progress_bar);
		titleView = (TextView) findViewById(IdRes.ratings_title);

		saveButton.setOnClickListener(new RatingsSaveClickListener(this));
		cancelButton.setOnClickListener(new RatingsCancelClickListener(this));
		clearButton.setOnClickListener(new RatingsClearClickListener(this));
        updateSaveColor();
	}

	private void updateRowStyles()
	{
		for (int i = 0; i < this.checkBoxes.size(); ++i)
		{
			// Checked rows get the highlight background and a visible lock; unchecked rows turn
			// transparent, and their lock is hidden but still takes up space.
			boolean checked = ((CheckBox)this.checkBoxes.get(i)).isChecked();
			((View)this.rows.get(i)).setBackgroundColor(checked ? Color.parseColor("#18252D") : Color.TRANSPARENT);
			((ImageView)((View)this.rows.get(i)).findViewById(IdRes.lock)).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			((TextView)((View)this.rows.get(i)).findViewById(IdRes.ratings)).setBackgroundResource(checked ? DrawableRes.parental_control_ratings_frame : DrawableRes.parental_control_ratings_frame);
		}
	}

	/** Clears the selection and hides the progress overlay. */
	public void reset()
	{
		clearSelection();
		progressBar.setVisibility(View.GONE);
	}

    /**
     * Get the selected ratings
     *
     * @return Currently selected ratings
     */
    final String getRatings()
    {
        String ratings = null;

        // Because a selection runs to the end of the list, the first checked box is the earliest
        // selected row in list order; the result is null when nothing is checked or no rows are
        // loaded.
        for (CheckBox checkBox : (ArrayList<CheckBox>)checkBoxes)
        {
            if (checkBox.isChecked() == true)
            {
                ratings = (String)checkBox.getTag();
                break;
            }
        }

        return ratings;
    }

	public void loadRatings(boolean isMovies)
	{
		ParentalRatings parentalRatings = AppContext.getInstance().getParentalRatings();
		ArrayList ratings = null;
		String title = "";

		if (isMovies == true)
		{
			ratings = parentalRatings.getMovieRatings();
			title = getResources().getString(StringRes.movie_ratings);

		}
		else
		{
			ratings = parentalRatings.getTvRatings();
			title = getResources().getString(StringRes.tv_ratings);
		}

		titleView.setText(getContext().getString(StringRes.parental_controls) + " - " + title);

		// Clear anything present in the container already
		checkBoxes.clear();
		// Old rows are removed from the container one by one, so any other children of the
		// container stay.
		for (View row : (ArrayList<View>)rows)
		{
			container.removeView(row);
		}
		rows.clear();

		Iterator it = ratings.iterator();

		while (it.hasNext() == true)
		{
			String rating = (String) it.next();

			LinearLayout row = (LinearLayout)LayoutInflater.from(getContext()).inflate(LayoutRes.ratings_row, null);
			TextView ratingText = (TextView)row.findViewById(IdRes.ratings);
			TextView hintText = (TextView)row.findViewById(IdRes.ratingsHint);
			hintText.setText(com.lorvozo.smlib.analytics.Utils.getRatingHint(rating));
			CheckBox cb = (CheckBox) row.findViewById(IdRes.ratings_check);
			// The tag carries the rating string that getRatings returns and setRatings matches.
			cb.setTag(rating);
			cb.setOnCheckedChangeListener(this);
			checkBoxes.add(cb);

			ratingText.setText(rating);

			row.setOnClickListener(new RatingRowClickListener(this, cb));

			container.addView(row);
			rows.add(row);
		}

        // Restoring runs after all rows exist, so the cascade from setRatings can check every
        // later box.
        setRatings(isMovies ? UserSession.getInstance().getMovieRatings() : UserSession.getInstance().getTvRatings());
        updateSaveColor();
	}

	public void updateSaveColor()
	{
		// The last box is checked whenever any selection exists, so blue marks a non-empty
		// selection.
		if (checkBoxes.size() > 0 && ((CheckBox)checkBoxes.get(checkBoxes.size() - 1)).isChecked())
		{
			saveButton.setTextColor(getContext().getResources().getColor(ColorRes.blue));
		}
		else
		{
			saveButton.setTextColor(getContext().getResources().getColor(ColorRes.grey));
		}
	}

	/**
	 * Unchecking the last box unchecks every earlier one (onCheckedChanged), so nothing stays checked.
	 */
	public void clearSelection()
	{
		if (checkBoxes.size() > 0)
		{
			((CheckBox)checkBoxes.get(checkBoxes.size() - 1)).setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Each setChecked below fires this method again for the changed box, which continues the
		// cascade; boxes already in the target state do not fire, which ends it. Example with four
		// boxes: checking index 1 checks 2 and 3; then unchecking index 2 unchecks 0 and 1,
		// leaving only 3 checked.
		int index = checkBoxes.indexOf(buttonView);

		if (isChecked)
		{
			for (int i = index + 1; i < checkBoxes.size(); i++)
			{
				((CheckBox)checkBoxes.get(i)).setChecked(true);
			}
		}
		else
		{
			for (int i = 0; i < index; i++)
			{
				((CheckBox)checkBoxes.get(i)).setChecked(false);
			}
		}

		updateSaveColor();
		updateRowStyles();
	}

	public void setCallback(RatingsCallback callback)
	{
		this.callback = callback;
	}

    /**
     * Set the ratings
     *
     * @param rating Ratings
     */
    public void setRatings(String rating)
    {
        // A null or empty value keeps the current selection, and an unknown rating matches no tag
        // and changes nothing. Checking the matching box cascades to every later row.
        if ((rating != null) && (rating.length() > 0))
        {
            for (CheckBox checkBox : (ArrayList<CheckBox>)checkBoxes)
            {
                if (rating.equals(checkBox.getTag()) == true)
                {
                    checkBox.setChecked(true);
                }
            }
        }
    }

	/**
	 * Stores the flag and sets the save button label to the save or the next string to match.
	 */
	public void setToSave(boolean toSave)
	{
		this.toSave = toSave;

		if (this.toSave == true)
		{
			saveButton.setText(getResources().getString(StringRes.save));
		}
		else
		{
			saveButton.setText(getResources().getString(StringRes.next));
		}
	}
}

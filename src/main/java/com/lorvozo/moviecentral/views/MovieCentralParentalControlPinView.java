/*
 * Parental-control PIN view that keeps the base view's behaviour and supplies only its own layout;
 * each constructor defers to the matching base constructor.
 */
package com.lorvozo.moviecentral.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorvozo.moviecentral.R;
import com.lorvozo.templateapp.view.ParentalControlPinView;

public class MovieCentralParentalControlPinView extends ParentalControlPinView {
    
    public MovieCentralParentalControlPinView(Context context) {
        super(context);
    }
    
    public MovieCentralParentalControlPinView(Context context, 
            AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MovieCentralParentalControlPinView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void inflateLayout(Context context) {
        // View.inflate with this view as root adds the inflated layout as children of this view.
        View.inflate(context, R.layout.parental_pin_view, this);
    }
}

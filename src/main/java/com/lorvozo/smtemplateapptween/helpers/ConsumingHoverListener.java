/*
 * Consumes every hover event by returning true, so the view it is attached to gets no further
 * hover handling.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.view.MotionEvent;
import android.view.View;

class ConsumingHoverListener implements android.view.View.OnHoverListener {

    @Override
    public boolean onHover(View v, MotionEvent event) {
        return true;
    }

}

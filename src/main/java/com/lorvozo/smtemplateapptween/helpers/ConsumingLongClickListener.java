/*
 * Consumes every long click by returning true, so long-pressing the view does nothing further.
 */
package com.lorvozo.smtemplateapptween.helpers;

import android.view.View;

class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(final View view) {
        return true;
    }
}

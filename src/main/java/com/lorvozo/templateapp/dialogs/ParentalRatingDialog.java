/*
 * ratingSaved starts false and is protected, so only subclasses or classes in this package can set
 * it. Hosts read it through isRatingSaved.
 */
package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;

/**
 * Rating limit dialog as parental controls see it: it tells whether a limit was chosen and sent.
 */
public class ParentalRatingDialog extends DialogFragment {
    protected boolean ratingSaved = false;

    public boolean isRatingSaved() {
        return ratingSaved;
    }
}

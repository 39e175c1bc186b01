package com.lorvozo.templateapp.dialogs;

import android.app.DialogFragment;

/**
 * The info (about) dialog's type as the application's factory names it; its members are in
 * templateapp.ui.AbsDialogFragment, the one subclass.
 */
public abstract class BaseAboutDialog extends DialogFragment {
}

package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' layout resources, under the names the views use.
 */
public final class LayoutRes {
    /**
     * Re-exports layout ids of the com.lorvozo.moviecentral R class under the same names. Each
     * layout has to contain the ids the code looks up in it.
     */
    public static final int confirm_password_view = R.layout.confirm_password_view;
    public static final int pin_entry_numpad = R.layout.pin_entry_numpad;
    public static final int pin_entry_view = R.layout.pin_entry_view;
    public static final int ratings_dynamic_view = R.layout.ratings_dynamic_view;
    public static final int ratings_row = R.layout.ratings_row;
    public static final int reset_pin_view = R.layout.reset_pin_view;
    /**
     * Used by SMPinActivity for types 1, 3 and 5. It must contain fragment_container.
     */
    public static final int base_fragment_activity = R.layout.base_fragment_activity;
    /**
     * Shared by SMPinActivity type 2 and PinChangeDialog, so both expect the same two step views
     * in it.
     */
    public static final int pin_change_view = R.layout.pin_change_view;
    public static final int pin_verify_view = R.layout.pin_verify_view;
    public static final int pin_dialog = R.layout.pin_dialog;

    private LayoutRes() {
    }
}

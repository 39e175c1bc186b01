/*
 * Re-exports view ids of the com.lorvozo.moviecentral R class under the same names. A rename on
 * either side breaks the build of every view that uses the constant here.
 */
package com.lorvozo.templateapp.activity;

import com.lorvozo.moviecentral.R;

/**
 * The template views' id resources, under the names the views use.
 */
public final class IdRes {
    public static final int confirm_password_progress_bar = R.id.confirm_password_progress_bar;
    public static final int lock = R.id.lock;
    public static final int numpad_0 = R.id.numpad_0;
    public static final int numpad_1 = R.id.numpad_1;
    public static final int numpad_2 = R.id.numpad_2;
    public static final int numpad_3 = R.id.numpad_3;
    public static final int numpad_4 = R.id.numpad_4;
    public static final int numpad_5 = R.id.numpad_5;
    public static final int numpad_6 = R.id.numpad_6;
    public static final int numpad_7 = R.id.numpad_7;
    public static final int numpad_8 = R.id.numpad_8;
    public static final int numpad_9 = R.id.numpad_9;
    public static final int numpad_backspace = R.id.numpad_backspace;
    public static final int password_cancel = R.id.password_cancel;
    public static final int password_input = R.id.password_input;
    public static final int password_ok = R.id.password_ok;
    public static final int pin1 = R.id.pin1;
    public static final int pin2 = R.id.pin2;
    public static final int pin3 = R.id.pin3;
    public static final int pin4 = R.id.pin4;
    public static final int pin_enter_numpad = R.id.pin_enter_numpad;
    public static final int rating_progress_bar = R.id.rating_progress_bar;
    public static final int ratings = R.id.ratings;
    public static final int ratingsHint = R.id.ratingsHint;
    public static final int ratings_cancel = R.id.ratings_cancel;
    public static final int ratings_check = R.id.ratings_check;
    public static final int ratings_clear = R.id.ratings_clear;
    public static final int ratings_container = R.id.ratings_container;
    public static final int ratings_save = R.id.ratings_save;
    public static final int ratings_title = R.id.ratings_title;
    public static final int reset_ok = R.id.reset_ok;
    public static final int reset_pin = R.id.reset_pin;
    public static final int reset_pin_wrong_password = R.id.reset_pin_wrong_password;
    /**
     * SMPinActivity adds the create or rating fragment into this container of
     * base_fragment_activity, and only on first creation.
     */
    public static final int fragment_container = R.id.fragment_container;
    /**
     * Both parental control create bases look up a PinEntryView under this id in their own view
     * when the PIN completes. Their layouts must hold one, or the lookup or the cast fails.
     */
    public static final int parent_pin_view = R.id.parent_pin_view;
    /**
     * Looked up in pin_change_view by both SMPinActivity type 2 and PinChangeDialog and cast to
     * ConfirmPasswordView. The layout must keep that view type.
     */
    public static final int pin_change_password = R.id.pin_change_password;
    /**
     * Cast to ResetPinView by the same two users. It is the second step, made visible after the
     * password.
     */
    public static final int pin_change_new = R.id.pin_change_new;
    /**
     * The PIN check screen, type 4 of SMPinActivity, uses these three ids: the entry view, the
     * error text shown on a wrong PIN, and the cancel button.
     */
    public static final int pin_verify_entry = R.id.pin_verify_entry;
    public static final int pin_verify_error = R.id.pin_verify_error;
    public static final int pin_verify_cancel = R.id.pin_verify_cancel;
    public static final int pin_dialog_title = R.id.pin_dialog_title;
    public static final int pin_dialog_error = R.id.pin_dialog_error;
    public static final int pin_dialog_entry = R.id.pin_dialog_entry;
    public static final int pin_dialog_password = R.id.pin_dialog_password;
    public static final int pin_dialog_use_password = R.id.pin_dialog_use_password;
    public static final int pin_verify_forgot = R.id.pin_verify_forgot;
    public static final int pin_dialog_cancel = R.id.pin_dialog_cancel;

    private IdRes() {
    }
}

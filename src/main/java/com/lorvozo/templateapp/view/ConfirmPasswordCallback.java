/*
 * Outcome contract for ConfirmPasswordView; onPasswordCancelled comes from its cancel button.
 */
package com.lorvozo.templateapp.view;

/**
 * Told by ConfirmPasswordView when the account password was confirmed or the step cancelled.
 */
public interface ConfirmPasswordCallback {
    void onPasswordConfirmed();

    void onPasswordCancelled();
}

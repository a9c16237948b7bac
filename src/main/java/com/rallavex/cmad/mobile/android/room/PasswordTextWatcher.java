/*
 * Enables the given button only while the watched text is non-empty, re-checked after every edit;
 * the password dialog uses it to keep OK disabled until something is typed.
 */
package com.rallavex.cmad.mobile.android.room;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class PasswordTextWatcher implements TextWatcher {

    public final Button button;

    public PasswordTextWatcher(Button button) {
        this.button = button;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        int count = arg0.toString().length();
        button.setEnabled(count >= 1);
    }
}

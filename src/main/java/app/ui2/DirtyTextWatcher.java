/*
 * Marks the owning contact edit fragment as changed after any text edit, by setting its showMenu
 * flag to true.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public final class DirtyTextWatcher implements TextWatcher {
    public final ContactEditFragment owner;

    public DirtyTextWatcher(ContactEditFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
       // Any edit sets the flag, even one that restores the original text, and nothing here sets
       // it back to false.
       owner.showMenu = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

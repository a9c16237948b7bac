/*
 * Used by the EULA dialog to tie the OK button to the agree box. It acts only on changes, so the
 * button's starting state comes from its layout.
 */
package app.ui2;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Enables the button while the box is checked.
 */
public final class ButtonEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final Button button;

    public ButtonEnableListener(Button button1) {
        button = button1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean flag) {
        button.setEnabled(flag);
    }
}

package app.ui2;

import android.view.View;

import app.ui.callcontrol.CallControlState;

public final class EulaCancelListener implements View.OnClickListener {
    public final EulaDialogFragment owner;

    public EulaCancelListener(EulaDialogFragment eulafragment) {
        owner = eulafragment;
    }

    @Override
    public final void onClick(View view) {
        CallControlState.eulaAccepted = false;
        owner.getActivity().finish();
    }
}

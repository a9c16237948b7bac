/*
 * A dial-pad screen: onCreateView inflates the layout once, and bindViews wires the keys, the
 * delete button and the call button to three shared listeners. Each key press becomes a synthetic
 * key down/up pair sent into the EditText, so the field itself inserts or deletes at the cursor.
 * The text watcher shows the delete button only while there is text. Pressing call trims the text
 * and, if it is not empty, passes it through the presenter's host activity to
 * RoomControlFragment.sendCommand, which then closes the dialer. bindViews must run before any
 * listener fires, because the listeners read dialInput and deleteButton.
 */
package app.roomdevice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.TouchEventBlocker;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity.DialerHost;

import app.ui2.BaseFragment;

public class DialerFragment extends BaseFragment {
    public ImageButton deleteButton;
    public EditText dialInput;
    public View rootView;

    /**
     * Looks up every view by id in rootView and attaches listeners; the layout must contain each
     * id used, otherwise findViewById returns null and the next setter throws.
     */
    public void bindViews(View rootView) {
        dialInput = (EditText) rootView.findViewById(R.id.dial_to);
        dialInput.setOnClickListener(clickListener);
        dialInput.addTextChangedListener(textWatcher);
        deleteButton = (ImageButton) rootView.findViewById(R.id.dialer_txt_delete_all);
        deleteButton.setOnClickListener(clickListener);
        // A long press clears the whole field, while a short press through clickListener deletes
        // one character; returning true consumes the long press so the short click does not also
        // fire.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialInput.setText("");
                return true;
            }
        });
        // All twelve keys share keyClickListener, which tells them apart by view id.
        rootView.findViewById(R.id.one).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.two).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.three).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.four).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.five).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.six).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.seven).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.eight).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.nine).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.period).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.zero).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.pound).setOnClickListener(keyClickListener);
        ImageButton soft_keyboard_btn = (ImageButton) rootView.findViewById(R.id.soft_keyboard);
        soft_keyboard_btn.setOnClickListener(clickListener);
        ImageButton callBtn = (ImageButton) rootView.findViewById(R.id.to_call);
        callBtn.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dial_to) {
                hideKeyboard();
            } else if (id == R.id.dialer_txt_delete_all) {
                // Sends a DEL down/up pair so the EditText removes one character before the
                // cursor, as a hardware backspace would, instead of editing the string by hand.
                dialInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                dialInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else if (id == R.id.soft_keyboard) {
                // The soft-keyboard button focuses the input field and then toggles the system
                // keyboard for the focused window; if nothing ends up focused there is no window
                // token, so it returns.
                InputMethodManager manager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    EditText dial_to = (EditText) getActivity().findViewById(R.id.dial_to);
                    dial_to.requestFocus();
                    View focusView = getActivity().getCurrentFocus();
                    if (focusView == null)
                        return;
                    manager.toggleSoftInputFromWindow(focusView.getWindowToken(), 0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else if (id == R.id.to_call) {
                dialNumber(v);
            }
        }
    };

    /**
     * Receives the full editable text after each change, once the delete button's visibility
     * already matches it.
     */
    public void onDialTextChanged(Editable s) {
        // empty hook, may be overridden
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        } // end before text change

        @Override
        public void afterTextChanged(Editable s) {
            String currentText = s.toString();
            // The delete button becomes INVISIBLE, not GONE, so it keeps its layout space; typing
            // "1" shows it, and deleting that "1" hides it again.
            if (currentText == null || currentText.isEmpty())
                deleteButton.setVisibility(View.INVISIBLE);
            else
                deleteButton.setVisibility(View.VISIBLE);
            onDialTextChanged(s);
        } // end after text change

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Window window = activity.getWindow();
        // Keeps the soft keyboard hidden for the host window, since digits come from the on-screen
        // pad.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView and returned on later calls, so bindViews and
        // the touch blocker are attached only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialer_layout, container, false);
            bindViews(rootView);
            rootView.findViewById(R.id.dialer_Dialog).setOnTouchListener(new TouchEventBlocker());
        }
        return rootView;
    }

    /**
     * Example: the input "  123 " is trimmed to "123" and sent; input of only spaces trims to
     * empty, so the ADDR_NEEDED toast is shown and nothing is sent.
     */
    public void dialNumber(View view) {
        String dialto = dialInput.getText().toString();
        if (dialto != null) {
            dialto = dialto.trim();
        }
        if (dialto == null || dialto.isEmpty()) {
            Toast.makeText(this.getActivity(), getActivity().getString(R.string.ADDR_NEEDED), Toast.LENGTH_SHORT).show();
            return;
        }

        // The presenter is cast to DialerHost, which throws if it is another type; with no
        // presenter or no controller, the number is silently dropped.
        if (presenter != null) {
            DialerHost host = (DialerHost) presenter;
            RoomControlFragment controlFrgment = host.activity.controller;
            if (controlFrgment != null) {
                controlFrgment.sendCommand(dialto);
                if (controlFrgment.dialerVisible)
                    controlFrgment.hideDialer();
            }
        }
    }

    /**
     * Maps the key's view id to an Android key code and injects a down/up pair so the EditText
     * types the character at the cursor; for example, the pound key yields KEYCODE_POUND, which
     * types '#'.
     */
    public View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int keyCode = 0;
            int id = v.getId();
            if (id == R.id.zero) {
                keyCode = KeyEvent.KEYCODE_0;
            } else if (id == R.id.one) {
                keyCode = KeyEvent.KEYCODE_1;
            } else if (id == R.id.two) {
                keyCode = KeyEvent.KEYCODE_2;
            } else if (id == R.id.three) {
                keyCode = KeyEvent.KEYCODE_3;
            } else if (id == R.id.four) {
                keyCode = KeyEvent.KEYCODE_4;
            } else if (id == R.id.five) {
                keyCode = KeyEvent.KEYCODE_5;
            } else if (id == R.id.six) {
                keyCode = KeyEvent.KEYCODE_6;
            } else if (id == R.id.seven) {
                keyCode = KeyEvent.KEYCODE_7;
            } else if (id == R.id.eight) {
                keyCode = KeyEvent.KEYCODE_8;
            } else if (id == R.id.nine) {
                keyCode = KeyEvent.KEYCODE_9;
            } else if (id == R.id.pound) {
                keyCode = KeyEvent.KEYCODE_POUND;
            } else if (id == R.id.period) {
                keyCode = KeyEvent.KEYCODE_PERIOD;
            }
            // 0 means no id matched (KEYCODE_0 is a nonzero constant), so unknown views produce no
            // event.
            if (keyCode != 0) {
                dialInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                dialInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        }
    };
}

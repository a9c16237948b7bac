/*
 * Drives a dialer screen whose keypad buttons feed synthetic key presses into the address field,
 * so the EditText handles insertion, deletion and the cursor as if the user had typed. The view is
 * inflated and wired once, and configListener sets up editText and deleteAll before any listener
 * can touch them. A text watcher shows the clear button only while the field has text, then calls
 * onDialerTextChanged, an empty protected hook. The call button trims the text and alerts if it is
 * empty; otherwise it wraps the text in a CallInfo and hands it to callLisenter when one is set.
 */
package com.rallavex.cmad.mobile.android.room;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rallavex.cmad.mobile.android.TouchEventBlocker;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.FragBase;
import com.rallavex.cmad.mobile.android.util.Utils;

public class SimpleDialerFragment extends FragBase{

    protected View rootView;
    protected EditText editText;
    protected ImageView deleteAll;
    
    @Override
    public void onAttach(Activity activity) {
          super.onAttach(activity);
          // The soft keyboard starts hidden so the on-screen keypad is the default input; the
          // keyboard button can still toggle it.
          activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    protected void onCallBtnClick(View v){
        String numToCall = editText.getText().toString();
        if(numToCall != null){
            // Trimming makes whitespace-only input such as "  " count as empty, so it raises the
            // alert instead of placing a call.
            numToCall = numToCall.trim();
        }
        if(numToCall == null || numToCall.isEmpty()){
            Utils.alert(getActivity(), getActivity().getString(R.string.ADDR_NEEDED));
            return;
        }
        // Only the trimmed address is set on the CallInfo before it is passed on.
        OnClickCallLisenter.CallInfo callInfo = new OnClickCallLisenter.CallInfo();
        callInfo.setAddres(numToCall);
        if(callLisenter != null){
            callLisenter.onClickCall(callInfo);
        }
    }
    
    /**
     * Called from mWatcher after every text change, after deleteAll's visibility has already been
     * updated for the new text.
     */
    protected void onDialerTextChanged(Editable s){
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // rootView is kept for the life of the fragment instance, so inflation and listener wiring
        // happen once and later calls return the same view.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.dialer_layout, container, false);
            configListener(rootView);
            addTouchEventBlocker(rootView);
        }
        return rootView;
    }
    
    /**
     * One handler serves the text field, clear, keyboard and call buttons, choosing the action by
     * view id.
     */
    protected View.OnClickListener listener = new View.OnClickListener() {
        
        @Override
        public void onClick(final View v){
            final int viewId = v.getId();
            if(viewId == R.id.dial_to){
                hideSoftKey();
            } else if(viewId == R.id.dialer_txt_delete_all){
                // A DEL down/up pair removes one character before the cursor, as a hardware
                // backspace would; a short tap deletes one character while a long press clears the
                // field.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else if(viewId == R.id.soft_keyboard){
                onKeyboardBtnClick();
            } else if(viewId == R.id.to_call){
                onCallBtnClick(v);
            }
        }
    };
    
    protected void addTouchEventBlocker(final View view){
        final View dialerDialog = view.findViewById(R.id.dialer_Dialog);
        dialerDialog.setOnTouchListener(new TouchEventBlocker());
    }
    
    protected void configListener(View view){
        // This must run before any listener fires, because listener, mWatcher and numListener all
        // dereference editText and deleteAll.
        editText = ((EditText)view.findViewById(R.id.dial_to));
        editText.setOnClickListener(listener);
        editText.addTextChangedListener(mWatcher);
        deleteAll = (ImageButton)view.findViewById(R.id.dialer_txt_delete_all);
        deleteAll.setOnClickListener(listener);
        // Returning true consumes the long press, so the normal click that deletes a single
        // character is not also delivered.
        deleteAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v){
                editText.setText("");
                return true;
            }
        });
        // All twelve keypad keys share numListener, which maps each view id to a key code.
        view.findViewById(R.id.one).setOnClickListener(numListener);
        view.findViewById(R.id.two).setOnClickListener(numListener);
        view.findViewById(R.id.three).setOnClickListener(numListener);
        view.findViewById(R.id.four).setOnClickListener(numListener);
        view.findViewById(R.id.five).setOnClickListener(numListener);
        view.findViewById(R.id.six).setOnClickListener(numListener);
        view.findViewById(R.id.seven).setOnClickListener(numListener);
        view.findViewById(R.id.eight).setOnClickListener(numListener);
        view.findViewById(R.id.nine).setOnClickListener(numListener);
        view.findViewById(R.id.period).setOnClickListener(numListener);
        view.findViewById(R.id.zero).setOnClickListener(numListener);
        view.findViewById(R.id.pound).setOnClickListener(numListener);
        ((ImageButton)view.findViewById(R.id.soft_keyboard)).setOnClickListener(listener);
        ((ImageButton)view.findViewById(R.id.to_call)).setOnClickListener(listener);
    }
    
    protected View.OnClickListener numListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // 0 serves as "no match" here; none of the mapped key codes is 0, so a view id without
            // a mapping dispatches nothing.
            int key = 0;
            final int viewId = v.getId();
            if(viewId == R.id.zero){
                key = KeyEvent.KEYCODE_0;
            } else if(viewId == R.id.one){
                key = KeyEvent.KEYCODE_1;
            } else if(viewId == R.id.two){
                key = KeyEvent.KEYCODE_2;
            } else if(viewId == R.id.three){
                key = KeyEvent.KEYCODE_3;
            } else if(viewId == R.id.four){
                key = KeyEvent.KEYCODE_4;
            } else if(viewId == R.id.five){
                key = KeyEvent.KEYCODE_5;
            } else if(viewId == R.id.six){
                key = KeyEvent.KEYCODE_6;
            } else if(viewId == R.id.seven){
                key = KeyEvent.KEYCODE_7;
            } else if(viewId == R.id.eight){
                key = KeyEvent.KEYCODE_8;
            } else if(viewId == R.id.nine){
                key = KeyEvent.KEYCODE_9;
            } else if(viewId == R.id.pound){
                key = KeyEvent.KEYCODE_POUND;
            } else if(viewId == R.id.period){
                key = KeyEvent.KEYCODE_PERIOD;
            }
            if(key != 0){
                // Dispatching down then up lets the EditText insert the character at the cursor
                // and fire mWatcher, e.g. pressing five with "12" and the cursor at the end gives
                // "125".
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
        }
    };
    
    protected TextWatcher mWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        
        @Override
        public void afterTextChanged(Editable s){
            // For example, after a long press clears the field the text is "", so deleteAll turns
            // INVISIBLE but keeps its layout space.
            String numToCall = s.toString();
            if(numToCall != null && !numToCall.isEmpty()){
                deleteAll.setVisibility(View.VISIBLE);
            } else{
                deleteAll.setVisibility(View.INVISIBLE);
            }
            onDialerTextChanged(s);
        }
    };
    
    public void onBackspaceClick(View v){
        // The field is found through the clicked view's root rather than the editText field, so
        // any view in the same hierarchy works; if no dial_to view exists, nothing happens.
        final EditText toEditText = (EditText)v.getRootView().findViewById(R.id.dial_to);
        if(toEditText != null){
            toEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            toEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }
    
    public void onKeyboardBtnClick(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            EditText edittext = (EditText)getActivity().findViewById(R.id.dial_to);
            // Focusing the field first makes the current focus, and so the window token, belong to
            // the dialer; the toggle then shows the keyboard if hidden and hides it if shown.
            edittext.requestFocus();
            View v = getActivity().getCurrentFocus();
            if(v != null){
                imm.toggleSoftInputFromWindow(v.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

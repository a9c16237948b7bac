/*
 * Debug screen whose buttons toggle method tracing, pick AES mode, toggle logging and set the log
 * level. onCreate must load the layout before the four setup methods look up their views. Each
 * setup method labels its button from static state, then installs a click listener that acts and
 * updates that state. Because the state is static, it outlives a single screen, so reopening the
 * screen shows the earlier choices.
 */
package com.rallavex.cmad.mobile.android.debug;

import android.app.Activity;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.rallavex.cmad.mobile.android.StackManager;
import com.rallavex.cmad.mobile.android.util.LogUtils;
import com.rallavex.cmad.mobile.rpservice.R;

import java.io.File;

public class DebugSetting extends Activity {
	
	public static volatile boolean devMode=true;
    /**
     * whether current state can start a trace. 
     */
    private static volatile boolean canStart = true;
    
    /**
     * Spinner index of the current AES mode: 0 off, 1 on, 2 auto.
     */
    private static volatile int aesPosition;
    /**
     * Tracks whether logging is on; only the label and this flag follow it.
     */
    private static volatile boolean inLogging = true;
    
    private void setProfile(){
    	final Button profileButton = (Button) this.findViewById(R.id.profile_button);
    	
    	if (canStart) {
			profileButton.setText("Start Profiling");
    	}
    	else{
			profileButton.setText("Stop Profiling");
    	}
		profileButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (canStart) {
					// Any earlier "cmad-debug.trace" on external storage is deleted so the new
					// trace does not mix with it.
					File result = new File(Environment.getExternalStorageDirectory(),
							"cmad-debug.trace");
					if (result.exists()) {
						result.delete();
					}
					Debug.startMethodTracing("cmad-debug");
					profileButton.setText("Stop Profiling");
				} else {
					Debug.stopMethodTracing();
					profileButton.setText("Start Profiling");
				}
				
				// The flag flips after either branch, so the next press does the opposite.
				canStart = !canStart;
			}
		});
    }
    
    private void setAes(){
    	// An absent "aesEcription" setting counts as "auto", and so does any value other than
    	// "off" or "on".
    	String aesStr = StackManager.getInstance().getConfigurationValue("aesEcription", "auto");
    	final Spinner aesSpinner = (Spinner) this.findViewById(R.id.aesspinner);
		if ("off".equals(aesStr))
			aesPosition = 0;
		else if("on".equals(aesStr))
			aesPosition = 1;
		else
			aesPosition = 2;
		
		aesSpinner.setSelection(aesPosition);
		Button aesbutton = (Button) this.findViewById(R.id.aesbutton);
		aesbutton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int position = aesSpinner.getSelectedItemPosition();
				// Reconfigures only when the choice differs from the stored one, so pressing the
				// button again without a change does nothing.
				if(position != aesPosition){
					AesEcription ae;
					// This maps the spinner index back with the same order used above; any other
					// index, including -1 for no selection, means AUTO.
					switch (position){
					case 0: ae = AesEcription.OFF;break;
					case 1: ae = AesEcription.ON; break;
					default: ae = AesEcription.AUTO; break;
					}
					aesPosition = position;
					StackManager.getInstance().debugReconfig(ae);
				}
			}
		});
    }
    
    private void setLogging(){
    	final Button profileButton = (Button) this.findViewById(R.id.logging_button);
    	
    	if (inLogging) {
    		profileButton.setText("Stop Logging");
    	}
    	else{
    		profileButton.setText("Start Logging");
    	}
		profileButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Stopping changes only the label and flag; only the start branch calls
				// LogUtils.initializeLogging with this activity.
				if (inLogging) {
					profileButton.setText("Start Logging");
				} else {
					LogUtils.initializeLogging(DebugSetting.this);
					profileButton.setText("Stop Logging");
				}
				
				inLogging = !inLogging;
			}
		});
    }
    
    private void setLoggingLevel() {
    	//LOG_DEBUG, LOG_INFO, LOG_WRAINING, LOG_ERROR, LOG_FATAL
		int position = LogLevelUtil.getLoggingPosition();
		// The spinner starts at the level the call controller reports now, and the button pushes
		// whatever index is then selected.
		final Spinner loggingLevelSpinner = (Spinner) this.findViewById(R.id.loggingLevelSpinner);
		loggingLevelSpinner.setSelection(position);
		Button loggingLevelButton = (Button)this.findViewById(R.id.logging_level_button);
		loggingLevelButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int position = loggingLevelSpinner.getSelectedItemPosition();
				LogLevelUtil.setLoggingPosition(position);
			}
		});
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debugsetting);
    
        // These run after setContentView because each one looks up its views by id.
        setProfile();
        setAes();
        setLogging();
        setLoggingLevel();
    }
}

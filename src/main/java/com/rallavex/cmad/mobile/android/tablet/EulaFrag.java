/*
 * Shows the licence agreement as a modal dialog that fills the host window and loads the text from
 * a bundled HTML asset. The accept button's enabled state follows the agreement checkbox.
 * Accepting records agreement through ActivationManager, then either reopens the link saved in
 * BaseApplication or removes this fragment and, when signed out, moves the MainActivity host on to
 * the splash or email entry screen. Declining, or pressing back, clears the pending-link flag and
 * finishes the activity. The service binder comes from a host that implements
 * RPServiceBinderContainer; it is set in onAttach, cleared in onDetach, and used only to read the
 * app mode.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.ActivationManager;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderContainer;

public class EulaFrag extends DialogFragment {
    public final static String FRAG_TAG = "com.rallavex.cmad.mobile.android.tablet.EulaFrag";
    /**
     * Stays null when the host is not an RPServiceBinderContainer, and getAppMode dereferences it,
     * so accepting requires such a host.
     */
    private IRPServiceBinder binder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RPServiceBinderContainer) {
            binder = ((RPServiceBinderContainer) activity).getBinder();
        }
    }

    @Override
    public void onDetach() {
        binder = null;
        super.onDetach();
    }

    private View createView() {
        LayoutInflater i = getActivity().getLayoutInflater();
        View root = i.inflate(R.layout.eula, null);
        
        WebView eulaWebView = (WebView) root.findViewById(R.id.eula_content);
        // Links tapped inside the agreement open in an outside viewer through ACTION_VIEW;
        // returning true keeps the WebView from loading them itself.
        eulaWebView.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url){  
    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));  
    			startActivity(intent);  
    			return true;
        	}  
        });
        eulaWebView.loadUrl("file:///android_asset/eula_txt_3_5.html");
        
        TextView title = (TextView) root.findViewById(R.id.eulatitle);
        // Html.fromHtml lets the prompt string carry markup, such as emphasis.
        title.setText(Html.fromHtml(getActivity().getResources().getString(R.string.RPM_EULA_PROMPT)));
        
        final Button eulaOK = (Button) root.findViewById(R.id.eulaok);
        Button eulacancel = (Button) root.findViewById(R.id.eulacancel);
        eulaOK.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	ActivationManager.getInstance()
                .ensureAgreeEula(getActivity());
            	// A pending link gets priority: it is reopened as a browsable VIEW intent and this
            	// activity finishes, skipping the sign-in screens.
            	if(BaseApplication.fromHyperlinksToConv){
            		BaseApplication.fromHyperlinksToConv = false;
            		Intent intent = new Intent(Intent.ACTION_VIEW);
            		intent.addCategory(Intent.CATEGORY_BROWSABLE);
            		intent.setData(BaseApplication.intentUri); 
            		startActivity(intent);
            		getActivity().finish();
            	}else{
            		// The flag is cleared on every exit path so a later launch does not replay an
            		// old link.
            		BaseApplication.fromHyperlinksToConv = false;
	                FragmentTransaction ft = getFragmentManager().beginTransaction();
	                ft.remove(EulaFrag.this);
	                ft.commit();
	                // Only the signed-out mode moves on to another screen; in any other mode the
	                // dialog is just removed. The cast requires the host to be MainActivity.
	                if(getAppMode() == ApplicationMode.SignedOut){
	                	if(SettingUtil.isShowTipNextTime()){
	                		((MainActivity)getActivity()).showSplash();
	                	}else{
	                		((MainActivity)getActivity()).enterInputEmailFrag();	                		
	                	}
	                }
            	}
            }
        });
        eulacancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApplication.fromHyperlinksToConv = false;
				getActivity().finish();				
			}
		});		
        CheckBox checkBox = (CheckBox) root.findViewById(R.id.agree);
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                   eulaOK.setEnabled(true);
                } else {
                    eulaOK.setEnabled(false);
                }
            }
        });
        // Turns off the standard cancel, so touches outside do nothing; back is handled by the
        // dialog's own override, which finishes the activity.
        setCancelable(false);
        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialogd){
        	@Override
            public void onBackPressed() {
                BaseApplication.fromHyperlinksToConv = false;
                getActivity().finish();
                super.onBackPressed();
            }

        };
        dialog.setContentView(createView());
        // The host window's attributes are captured so the dialog can take the same width and
        // height once shown; sizing before show would not stick.
        final LayoutParams windowParams = getActivity().getWindow().getAttributes();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getWindow().setLayout(windowParams.width, windowParams.height);                
            }
        });
        return dialog;
    }

    private ApplicationMode getAppMode() {
        try {
            // The service reports the mode as an enum name; when the remote call fails, the app is
            // treated as signed out.
            return ApplicationMode.valueOf(binder.getService().getAppMode());
        } catch (RemoteException e) {
            return ApplicationMode.SignedOut;
        }
    }
}

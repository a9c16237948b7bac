/*
 * Pairs the tablet with a room endpoint by loading an endpoint address into a WebView and then
 * stepping through a chain of JavaScript service calls. The address comes from one of three paths:
 * an EPID typed into a text field and appended to the provisioning URL, a scanned QR code whose
 * address must match the provisioning server, or a room picked from the list, which arrives
 * through onPair. Each path stores the endpoint id in intEPID before calling
 * pairRoomWithRPWSWidget. RPWSEventHandler parses each reply by mCurrentService and sends the next
 * request in the order init, version, service list, login, endpoint connect.
 */
package com.rallavex.cmad.mobile.android.tablet.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.CCESetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.tablet.FragParent;
import com.rallavex.cmad.mobile.android.tablet.adapter.RoomPairAdapter;
import com.rallavex.cmad.mobile.android.tablet.listeners.OnPairUnPairListener;
import com.rallavex.cmad.mobile.android.tablet.model.request.BaseRequestParams;
import com.rallavex.cmad.mobile.android.tablet.model.request.EpConnectRequestParams;
import com.rallavex.cmad.mobile.android.tablet.model.response.AuthLoginRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsInitRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsServiceListRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsVersionRep;
import com.rallavex.cmad.mobile.android.tablet.utils.ServiceMap;
import com.rallavex.cmad.mobile.android.tablet.utils.ServiceRequest;
import com.rallavex.cmad.mobile.android.zxingui.BarcodeCaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class PairFragment extends FragParent implements OnPairUnPairListener {
    private ListView mListView;
    private WebView mWebPair;
    private String mProvisionUrl;

    private static final Logger LOGGER = Logger.getLogger(PairFragment.class
            .getName());

    /**
     * Read from the fragment arguments in onCreate; true inflates the room list layout, false
     * inflates the manual entry and QR layout.
     */
    private boolean mRoomDetected = false;
    public static final String ROOM_DETECTED = "room_detected";

    private static final int REQUEST_START_QR = 1;
    /**
     * Static, so it is shared by every instance; it holds the endpoint id that the final connect
     * request sends.
     */
    private static String intEPID = "";

    public ServiceMap getCurrentService() {
        return mCurrentService;
    }

    /**
     * Service whose reply the JavaScript callback expects next; every request sets it first so the
     * reply is parsed into the matching type.
     */
    private ServiceMap mCurrentService = ServiceMap.RPWSINIT;

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRoomDetected = arguments.getBoolean(ROOM_DETECTED, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        if (mRoomDetected) {
            view = inflater.inflate(R.layout.room_detected_for_pair, null);
            mListView = (ListView) view.findViewById(R.id.pair_room_list);
            // The adapter gets this fragment as its listener and reports the chosen room through
            // onPair.
            RoomPairAdapter adapter = new RoomPairAdapter(getActivity(),
                    createRoomData(), this);
            mListView.setAdapter(adapter);
        } else {
            view = inflater
                    .inflate(R.layout.no_room_detected_for_pair, null);

            EditText editText = (EditText) view
                    .findViewById(R.id.pair_room_edit);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                        KeyEvent event) {
                    // Fires on the Go action or the Enter key, but only on key-down or when there
                    // is no event, so a hardware Enter is not handled twice for down and up.
                    if ((actionId == EditorInfo.IME_ACTION_GO
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Without a provisioning URL, or with no EPID= in it, there is no prefix
                        // to build on, so the key is consumed and only an error is shown.
                        int markerIdx = mProvisionUrl == null ? -1
                                : mProvisionUrl.indexOf("EPID=");
                        if (markerIdx < 0) {
                            Toast.makeText(getActivity(), "pair error",
                                    Toast.LENGTH_LONG).show();
                            return true;
                        }
                        // Keeps the URL up to and including EPID= and drops the rest; a
                        // provisioning URL ending in EPID=7 with typed text 42 becomes the same
                        // URL ending in EPID=42.
                        String epAddr = mProvisionUrl.substring(0,
                                markerIdx + "EPID=".length());
                        intEPID = v.getText().toString(); //保存输入的epid
                        epAddr += v.getText().toString();
                        pairRoomWithRPWSWidget(epAddr);
                        Toast.makeText(getActivity(), "pair room",
                                Toast.LENGTH_LONG).show();
                        // 关闭输入法
                        hideSoftKey();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            ImageView mQRView = (ImageView) view
                    .findViewById(R.id.pair_room_qr);
            mQRView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            BarcodeCaptureActivity.class);
                    // The scanner's result comes back through onActivityResult under
                    // REQUEST_START_QR.
                    startActivityForResult(intent, REQUEST_START_QR);
                }
            });
        }
        // Both layouts are searched for this view, and every pairing path loads into it.
        mWebPair = (WebView) view.findViewById(R.id.web_pair);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_START_QR:
            if (resultCode == Activity.RESULT_OK) {
                String epAddr = data.getStringExtra("EP_ADDR");
                Toast.makeText(getActivity(), "epAddr=" + epAddr,
                        Toast.LENGTH_LONG).show();
                // Only addresses on the provisioning server are paired, so a scan of some other
                // code stops here after its address has been shown.
                if (!isProvisionAddress(epAddr)) {
                    Toast.makeText(getActivity(), "invalid address",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                intEPID = epIdOf(epAddr);
                pairRoomWithRPWSWidget(epAddr);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mProvisionUrl is null until this point; the entry and QR
        // paths reject input while it is null.
        super.onActivityCreated(savedInstanceState);
        ProvisionSetting provisionSetting = ApplicationModeManager
                .getInstance().getProvisionSetting();
        if (provisionSetting != null) {
            CCESetting cce = provisionSetting.getCceSetting();

            if (cce != null) {
                mProvisionUrl = cce.getByodUrl();
            }
        }
    }

    /**
     * Compares scheme and host without regard to case, and compares ports exactly; Uri.getPort
     * gives -1 when no port is written, so an explicit 443 on one side and no port on the other do
     * not match.
     */
    private boolean isProvisionAddress(String epAddr) {
        if (epAddr == null || mProvisionUrl == null) {
            return false;
        }
        Uri ep = Uri.parse(epAddr);
        Uri prov = Uri.parse(mProvisionUrl);
        return ep.getScheme() != null
                && ep.getScheme().equalsIgnoreCase(prov.getScheme())
                && ep.getHost() != null
                && ep.getHost().equalsIgnoreCase(prov.getHost())
                && ep.getPort() == prov.getPort();
    }

    /**
     * Returns an empty string for null, for a missing EPID or for opaque URIs such as mailto:x, on
     * which Uri.getQueryParameter would throw.
     */
    private static String epIdOf(String addr) {
        Uri uri = Uri.parse(addr == null ? "" : addr);
        String epId = uri.isOpaque() ? null : uri.getQueryParameter("EPID");
        return epId == null ? "" : epId;
    }

    private void pairRoomWithRPWSWidget(String epAddr) {
        StringBuilder stringBuilder = new StringBuilder(epAddr);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(stringBuilder.toString(), "");
        mWebPair.setWebChromeClient(new WebChromeClient());
        mWebPair.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if(SettingUtil.getRrustSslCert()){
                    handler.proceed();
                }else{
                    handler.cancel();
                }
            }
        });
        mWebPair.getSettings().setJavaScriptEnabled(true);
        // Appended with &, so epAddr is expected to have a query string already; the page calls
        // the handler by this name once it loads.
        stringBuilder.append("&onload=RPWSEventHandler.handle");
        // Registered before loadUrl because injected objects become visible to JavaScript only on
        // pages loaded after registration.
        mWebPair.addJavascriptInterface(new RPWSEventHandler(this),
                "RPWSEventHandler");
        LOGGER.info("JSON Request:" + stringBuilder.toString());
        // Reset so that the first reply, from the newly loaded page, is parsed as the init step.
        mCurrentService = ServiceMap.RPWSINIT;
        mWebPair.loadUrl(stringBuilder.toString());
    }

    /**
     * Sets the expected service before sending, so handle parses the reply as this service's type;
     * this overload takes structured parameters.
     */
    private void doRpwsJsRequest(BaseRequestParams params, ServiceMap service) {
        mCurrentService = service;
        ServiceRequest.startRequest(mWebPair, params, service);
    }

    /**
     * Same as the overload above, but passes an already formatted parameter string.
     */
    private void doRpwsJsRequest(String params, ServiceMap service) {
        mCurrentService = service;
        ServiceRequest.startRequest(mWebPair, params, service);
    }

    /**
     * Returns a fixed list of room names; onCreateView calls it only when a room was detected.
     */
    private List<String> createRoomData() {
        List<String> roomDatas = new ArrayList<String>();
        if (mRoomDetected) {
            roomDatas.add("sishui1");
            roomDatas.add("sishui2");
            roomDatas.add("sishui3");
        } else {
            roomDatas.add("tianshan1");
            roomDatas.add("tianshan2");
            roomDatas.add("tianshan3");
            roomDatas.add("tianshan4");
        }
        return roomDatas;
    }

    /**
     * Object exposed to the page's JavaScript; each call to handle reads the fragment's current
     * service, parses the reply and starts the next step.
     */
    static final class RPWSEventHandler {
        private PairFragment fragment = null;

        public RPWSEventHandler(PairFragment pairFragment) {
            super();
            fragment = pairFragment;
        }

        @JavascriptInterface
        public void handle(String response) {
            LOGGER.info("JSON Response:" + response);
            Toast.makeText(fragment.getActivity(), "response=" + response,
                    Toast.LENGTH_LONG).show();
            // Each case parses into the class that getClzz gives for the current step; a null
            // reply or a missing value shows an error toast and ends the chain.
            switch (fragment.getCurrentService()) {
            case RPWSINIT: {
                RpwsInitRep initRep = (RpwsInitRep) JSON.parseObject(response,
                        fragment.getCurrentService().getClzz());
                if (initRep != null && initRep.value != null
                        && initRep.value.init) {
                    ServiceMap next = ServiceMap.GET_VERSION;
                    fragment.doRpwsJsRequest("", next);
                } else {
                    Toast.makeText(fragment.getActivity(), "init error",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case GET_VERSION: {
                RpwsVersionRep versionRep = (RpwsVersionRep) JSON.parseObject(
                        response, fragment.getCurrentService().getClzz());
                if (versionRep != null && versionRep.value != null) {
                    ServiceMap next = ServiceMap.SEVICE_LIST;
                    fragment.doRpwsJsRequest("", next);
                } else {
                    Toast.makeText(fragment.getActivity(),
                            "get version error", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case SEVICE_LIST: {
                RpwsServiceListRep serviceListRep = (RpwsServiceListRep) JSON
                        .parseObject(response, fragment.getCurrentService()
                                .getClzz());
                if (serviceListRep != null && serviceListRep.value != null) {
                    ServiceMap next = ServiceMap.LOGIN;
                    // Login parameters are two JSON string literals, the stored user name and the
                    // decrypted stored password, joined by " ," so the result is two quoted
                    // strings separated by a comma.
                    String params = JSON.toJSONString(SettingUtil.getCMAUserName())
                            + " ,"
                            + JSON.toJSONString(BeanFactory
                                    .getEncryptor()
                                    .decrypt(SettingUtil.getCMAPassword()));
                    fragment.doRpwsJsRequest(params, next);
                } else {
                    Toast.makeText(fragment.getActivity(),
                            "service list error", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case LOGIN: {
                AuthLoginRep loginRep = (AuthLoginRep) JSON
                        .parseObject(response, fragment.getCurrentService()
                                .getClzz());
                if (loginRep != null && loginRep.value != null) {
                    ServiceMap next = ServiceMap.EPCTRL_CONNECT;
                    EpConnectRequestParams params = new EpConnectRequestParams();
                    // Uses the id stored by whichever pairing path started this chain; it is empty
                    // when the address had no EPID.
                    params.epId =intEPID ;
                    params.epIp = "";
                    fragment.doRpwsJsRequest(params, next);
                } else {
                    Toast.makeText(fragment.getActivity(), "login error",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // A reply to the connect step falls through to here, so the chain ends there.
            default:
                break;
            }
        }
    }

    @Override
    public void onPair(String room) {
        // The room string is used directly as the endpoint address, and its EPID query value
        // becomes the id sent on connect.
        intEPID = epIdOf(room);
        pairRoomWithRPWSWidget(room);
    }

    @Override
    public void onUnPair(String room) {

    }
}

/*
 * Builds a form of device, locale, account and hardware details and posts it over HTTPS, then
 * records the outcome in settings. postForm runs postRegisterToPlcm on an AsyncTask worker thread,
 * hands its boolean to afterRegistered, and then stores the mode used. Registration counts as
 * successful only on a 2xx status. Any exception or other status yields false, and the HTTP client
 * is shut down either way. An unrelated regex check for email addresses is also provided.
 */
package com.rallavex.cmad.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.prov.IMachineDelegate;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class Post {
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,4})$";

    private static final Logger LOGGER = Logger.getLogger(Post.class.getName());

    private static String ELOQUA_URL = "https://s1078.t.eloqua.com/e/f2";

    /**
     * Returns at once. The success flag and OS release are saved before the last registered mode,
     * and all three are written whether or not the post succeeded.
     */
    public static void postForm(final ApplicationMode appMode) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                boolean registered = postRegisterToPlcm(appMode);
                afterRegistered(registered);
                SettingUtil.setLastRegisteredMode(appMode);
                return null;
            }
        }.execute();
    }

    /**
     * Does network I/O synchronously and blocks until a response, a timeout or an exception. On
     * Android, a call from the main thread fails inside the try and returns false.
     */
    public static boolean postRegisterToPlcm(ApplicationMode appMode) {

        LOGGER.info("Begin to register to rallavex.");

        HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
        HttpProtocolParams.setHttpElementCharset(httpParameters, HTTP.UTF_8);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);

        SSLSocketFactory sslFactory = (SSLSocketFactory) httpclient.getConnectionManager().getSchemeRegistry().getScheme("https").getSocketFactory();
        sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        // The client-wide socket timeout is 2000 ms, but the 5000 ms value set on the request's
        // own params below takes precedence for this post.
        httpclient.getParams().setParameter("http.socket.timeout", 2000);
        httpclient.getParams().setParameter("http.protocol.content-charset", HTTP.UTF_8);

        HttpPost httppost = new HttpPost(ELOQUA_URL);
        httppost.getParams().setParameter("http.socket.timeout", 5000);
        try {

            // The capacity of 2 is only an initial size; the list grows to hold all the fields
            // added below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("elqFormName", "RPMFormV4_0C"));
            nameValuePairs.add(new BasicNameValuePair("elqSiteID", "YOUR_ELOQUA_SITE_ID"));
            String devicekey = BeanFactory.getSnGen().getSerialNumber("");
            nameValuePairs.add(new BasicNameValuePair("DeviceKey", devicekey));
            printLog("DeviceKey", devicekey);
            nameValuePairs.add(new BasicNameValuePair("C_EmailAddress", SettingUtil.getSignInAddress()));
            printLog("C_EmailAddress", SettingUtil.getSignInAddress());
            // Only Managed maps to "Provisioned"; every other mode, including null, is sent as
            // "Standalone".
            nameValuePairs.add(new BasicNameValuePair("ProvisioningType", (appMode == ApplicationMode.Managed ? "Provisioned" : "Standalone")));
            printLog("ProvisioningType", (appMode == ApplicationMode.Managed ? "Provisioned" : "Standalone"));
            nameValuePairs.add(new BasicNameValuePair("ProductName", "RealPresence Mobile"));
            // For a default locale of en_US, RegionCountry is "US" and Language is "en". The
            // display names appear only in the log.
            Locale locale = Locale.getDefault();
            nameValuePairs.add(new BasicNameValuePair("RegionCountry", locale.getCountry()));
            printLog("RegionCountry", locale.getCountry() + ", " + locale.getDisplayCountry());
            nameValuePairs.add(new BasicNameValuePair("Language", locale.getLanguage()));
            printLog("Language", locale.getLanguage() + ", " + locale.getDisplayLanguage());
            nameValuePairs.add(new BasicNameValuePair("ServiceProvider", getServiceProvider()));
            printLog("ServiceProvider", getServiceProvider());

            // The version is read once, so the logged value and the sent value are the same.
            final String appVersion = getAppVersion();
            nameValuePairs.add(new BasicNameValuePair("ProductVersion", appVersion));
            printLog("ProductVersion", appVersion);

            final String deviceType;
            // The form factor comes only from the package name: any name containing "phone" counts
            // as Phone, and all others count as Tablet.
            if (BeanFactory.getContext().getPackageName().contains("phone")) {
                deviceType = "Phone";
            } else {
                deviceType = "Tablet";
            }
            nameValuePairs.add(new BasicNameValuePair("PlatformType", deviceType));
            nameValuePairs.add(new BasicNameValuePair("PlatformOS", "Android"));
            nameValuePairs.add(new BasicNameValuePair("PlatformOSVersion", Build.VERSION.RELEASE));
            printLog("PlatformOSVersion", Build.VERSION.RELEASE);
            nameValuePairs.add(new BasicNameValuePair("PlatformManufacturer", Build.MANUFACTURER));
            printLog("PlatformManufacturer", Build.MANUFACTURER);
            nameValuePairs.add(new BasicNameValuePair("PlatformModelName", Build.MODEL));
            printLog("PlatformModelName", Build.MODEL);
            nameValuePairs.add(new BasicNameValuePair("PlatformModelNumber", Build.MODEL));
            printLog("PlatformModelNumber", Build.MODEL);
            // Concatenating with "" turns whatever getProcessor returns into text, so a null
            // becomes the string "null".
            String cpuFam = "" + MachineDetector.getInstance().getProcessor();
            nameValuePairs.add(new BasicNameValuePair("PlatformCPUType", cpuFam));
            printLog("PlatformCPUType", cpuFam);
            nameValuePairs.add(new BasicNameValuePair("PlatformCPUCores", "" + DeviceInfoUtil.getCPUCoresNum()));
            printLog("PlatformCPUCores", "" + DeviceInfoUtil.getCPUCoresNum());
            nameValuePairs.add(new BasicNameValuePair("PlatformCPUSpeed", DeviceInfoUtil.getCPUSpeed()));
            printLog("PlatformCPUSpeed", DeviceInfoUtil.getCPUSpeed());
            nameValuePairs.add(new BasicNameValuePair("SIMDInstructions", (MachineDetector.getInstance().isSuportedNeon() ? "Neon" : "NA")));
            printLog("SIMDInstructions", (MachineDetector.getInstance().isSuportedNeon() ? "Neon" : "NA"));

            // Unlike most earlier fields, these last four are sent without being logged.
            nameValuePairs.add(new BasicNameValuePair("HWCodecPresent", (MachineDetector.getInstance().isHardwareDecoder() ? "true" : "false")));
            nameValuePairs.add(new BasicNameValuePair("PlatformRAM", DeviceInfoUtil.getRAMSize()));
            nameValuePairs.add(new BasicNameValuePair("PlatformApplicationStorageMemory", DeviceInfoUtil.getAvailableInternalMemorySize()));
            // Only LauchMode sends "true"; every other mode sends "false".
            nameValuePairs.add(new BasicNameValuePair("ClaudAxisUser", (appMode == ApplicationMode.LauchMode ? "true" : "false")));

            // Encodes all pairs as an application/x-www-form-urlencoded body in UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            LOGGER.info("Register to rallavex, Response StatusCode: " + statusCode);
            // Any status outside 200 to 299 falls through to the final return false.
            if (statusCode >= 200 && statusCode < 300) {
                return true;
            }
        } catch (Exception e) {
            // Timeouts, I/O errors and runtime failures while building the form all end here and
            // produce false.
            LOGGER.log(Level.SEVERE, "Failed to register to rallavex");
        } finally {
            // A new client is created on every call, so its connections are released here on both
            // the success and failure paths.
            httpclient.getConnectionManager().shutdown();
        }
        return false;
    }

    /**
     * Reads the version from the machine delegate held by BeanFactory and returns it unchanged.
     */
    public static String getAppVersion() {
        IMachineDelegate machineDelegate = BeanFactory.getMachineDelegate();
        String appVersion = machineDelegate.getAppVersion();
        return appVersion;
    }

    /**
     * Stores the success flag and records the Android OS release string as the last registered
     * version.
     */
    private static void afterRegistered(boolean registered) {
        SettingUtil.setRegisteredToPlcm(registered);
        SettingUtil.setLastRegisteredVersion(Build.VERSION.RELEASE);
    }

    private static void printContent(HttpResponse response) throws IOException {
    }

    private static void printLog(String prop, String value) {
        LOGGER.info(prop + ":" + value);
    }

    /**
     * Returns the name of the mobile network operator, which can be empty when the device is not
     * registered on a network.
     */
    private static String getServiceProvider() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactory.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        return operatorName;
    }

    /**
     * Null or empty input is rejected before the regex runs. Pattern.matches compiles the pattern
     * on each call and requires the whole string to match.
     */
    public static boolean isValidEmailAddress(String emailAddr) {
        if (StringUtils.isEmpty(emailAddr)) {
            return false;
        }

        return Pattern.matches(EMAIL_PATTERN, emailAddr);
    }

}

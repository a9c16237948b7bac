/*
 * Builds the call stack's provisioning XML by loading a bundled template (raw resource pdt),
 * overwriting its elements with the current H.323, SIP, call-rate, NAT, encryption, CDR and HTTP
 * proxy/tunnel settings, and writing the result to ProvisionData.xml in the app's files directory.
 * reconfig and debugReconfig drive it: they regenerate the file, hand its path to the call
 * controller once through configFilePath, then notify the controller with configChanged.
 * PROVISION_PATH is only set while the file is generated, so generation must run before
 * configFilePath or getConfigurationValue use it. getConfigurationValue later parses the written
 * file back.
 */
package com.rallavex.cmad.mobile.android;

import android.os.SystemClock;
import android.text.TextUtils;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.debug.AesEcription;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StackManager {
    /**
     * Text values written into the template: ENABLE/DISABLE for enableH323 and enableSIP,
     * OFF_REGISTRATION/SPECIFY_REGISTRATION for gatekeeperType and sipServerType.
     */
    public static final String OFF_REGISTRATION = "off";
    public static final String DISABLE = "disable";
    public static final String ENABLE = "enable";
    public static final String SPECIFY_REGISTRATION = "specify";
    /**
     * Same strings as the literals written into the aesEcription element.
     */
    public static final String AES_ON = "on";
    public static final String AES_OFF = "off";
    public static final String AES_AUTO = "auto";
    
    private static final Logger LOGGER = Logger.getLogger(StackManager.class.getName());
    /**
     * Created eagerly at class load; with the private constructor, getInstance always returns this
     * one object.
     */
    private static StackManager INSTANCE = new StackManager();
    /**
     * A file name only; the file is placed under Context.getFilesDir(), which is the app's private
     * storage.
     */
    private static final String PROVISION_FILE = "ProvisionData.xml";
    //Be modified only by config change
    private String PROVISION_PATH;
    /**
     * Set once the path has been passed to the call controller; volatile so a thread reading it
     * sees a write made by another thread.
     */
    private volatile boolean filePathConfiged = false;
    public static final int RegH323Stack = 0x0001;
    public static final int RegSIPStack = 0x0010;
    
    private StackManager(){
        
    }
    
    public static StackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Regenerates the whole file from the template on each call and never edits the previous file
     * in place. A non-null aesEcription forces the aesEcription element to off, on or auto, while
     * null takes the value from the saved media encryption type. Every failure is logged and
     * swallowed, including a template tag that is missing (item(0) then returns null and
     * setTextContent throws). Callers therefore carry on even when no new file was written.
     */
    private void createProvisionFile(AesEcription aesEcription) {
        LOGGER.info("ccc. createProvisionFile. begin. aesEcription="+aesEcription+", getCurrentAppStatus="+ApplicationModeManager.getInstance().getCurrentAppStatus());
        try {
            // currentThreadTimeMillis counts only the time this thread spent running; the closing
            // log reports the difference in milliseconds.
            long startTime = SystemClock.currentThreadTimeMillis();
            File file = new File(BeanFactory.getContext().getFilesDir(), PROVISION_FILE);
            // Stored before the readability check, so configFilePath still gets a path when this
            // method fails further on.
            PROVISION_PATH = file.getPath();
            // A new file is created empty, and an existing one must be both readable and writable
            // or IOException aborts the run. The old content is replaced when the transformer
            // writes at the end.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                if (!file.canRead() || !file.canWrite()) {
                    throw new IOException("Cannot create provision file to start stack");
                }
            }
            
            // All H.323 and SIP values are read into locals first, and the template is filled from
            // them below.
            H323Setting h323Setting = SettingUtil.getH323Setting();
            boolean h323Flag = h323Setting.isEnableCall();
            boolean isUsingGK = h323Setting.isGKSpecified();
            String gkIpAddress = h323Setting.getGkAddress();
            String h323name = h323Setting.getH323Name();
            String h323ext = h323Setting.getH323Ext();
            
            //get provisionInfo
            String deviceName = ProvisionManager.getProvManager().getProvisionSetting().getSystemName();
            
            SIPSetting sipSetting = SettingUtil.getSIPSetting();
            boolean sipFlag =  sipSetting.isEnableCall();
            String sipProxyServerAddress = sipSetting.getProxyServer();
            String sipRegistrarServerAddress = sipSetting.getRegistrarServer();
            int sipClientListeningPort = sipSetting.getSipClientListeningPort();
            int sipClientListeningTLSPort = sipSetting.getSipClientListeningTLSPort();
            String transProtocol = sipSetting.getTransProtocol().toString();
            String sipUserName = sipSetting.getUserName();
            String sipDomain = sipSetting.getDomain();
            String sipAuthorizationName = sipSetting.getAuthorizationName();
            String sipPassword = sipSetting.getSipPassword();
            
             //Get enableSDP states : true or false
            boolean enableSDP = SettingUtil.isEnableSDP();
            
            // The template ships inside the app's resources. Every element this method sets must
            // already exist in it, because values are only replaced, never added.
            InputStream in = BeanFactory.getContext().getResources()
                    .openRawResource(com.rallavex.cmad.mobile.rpservice.R.raw.pdt);
            
            Document doc;
            try {
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                doc = db.parse(in);
            } finally {
                // Closed in finally so the resource stream is released even when parsing throws.
                in.close();
            }
            
            // Fill in the template values
            Node enableH323Node = doc.getElementsByTagName("enableH323").item(0);
            enableH323Node.setTextContent((h323Flag ? ENABLE : DISABLE));
            
            Node portraitModeNode = doc.getElementsByTagName("supportPortraitMode").item(0);
            // Portrait support is the inverse of hardware codec use. The choice is also saved
            // through SettingUtil, keeping the stored setting in step with the file.
            if (SettingUtil.isEnableHardwareCodec()) {
                 portraitModeNode.setTextContent("false");
                 SettingUtil.setSupportPortraitMode(false);
            } else {
                portraitModeNode.setTextContent("true");
                SettingUtil.setSupportPortraitMode(true);
            }

            Node gatekeeperTypeNode = doc.getElementsByTagName("gatekeeperType").item(0);
            // A specified gatekeeper writes specify, otherwise off; the gatekeeper address below
            // is written in both cases.
            if (isUsingGK) {
                gatekeeperTypeNode.setTextContent(SPECIFY_REGISTRATION);
            } else {
            gatekeeperTypeNode.setTextContent(OFF_REGISTRATION);
            }
            
            Node gatekeeperAddressNode = doc.getElementsByTagName("gatekeeperAddress").item(0);
            gatekeeperAddressNode.setTextContent(gkIpAddress);
            
            Node h323aliasNode = doc.getElementsByTagName("h323alias").item(0);
            h323aliasNode.setTextContent(h323name);
            
            String cmadDisplayName = SettingUtil.getCMADDisplayName();
            Node displayNameNode = doc.getElementsByTagName("displayName").item(0);
            // A null or empty display name setting falls back to the system name, which also fills
            // systemName.
            if (!TextUtils.isEmpty(cmadDisplayName)) {
                displayNameNode.setTextContent(cmadDisplayName);
            } else {
                displayNameNode.setTextContent(deviceName);
            }
            
            Element e164NumberNode = (Element)doc.getElementsByTagName("e164number").item(0);
            e164NumberNode.setTextContent(h323ext);
            
            Node systemNameNode = doc.getElementsByTagName("systemName").item(0);
            systemNameNode.setTextContent(deviceName);
            
            int udpPort = h323Setting.getH323ClientListeningUDPPort();
            Element h323ClientListeningUDPPort = (Element)doc.getElementsByTagName("h323ClientListeningUDPPort").item(0);
            h323ClientListeningUDPPort.setTextContent(udpPort+"");
            
            int tcpPort = h323Setting.getH323ClientListeningTCPPort();
            Element h323ClientListeningTCPPort = (Element)doc.getElementsByTagName("h323ClientListeningTCPPort").item(0);
            h323ClientListeningTCPPort.setTextContent(tcpPort+"");
            
         // call rate
            
            int callRate = SettingUtil.getCallingRate();
            
            // a positive h323/SIP inbound or outbound call rate overrides the global call rate.
            int inboundCallRate_h323 = (h323Setting.getInboundCallRate()>0) ? h323Setting.getInboundCallRate() : callRate;
            // Example: a global rate of 512 with an H.323 inbound rate of 0 and an outbound rate
            // of 384 gives inbound 512 and outbound 384. A zero or negative protocol rate falls
            // back to the global one.
            int outboundCallRate_h323 = (h323Setting.getOutBoundCallRate()>0) ? h323Setting.getOutBoundCallRate() : callRate;
            
            int inboundCallRate_sip = (sipSetting.getInboundCallRate()>0) ? sipSetting.getInboundCallRate() : callRate;
            int outboundCallRate_sip = (sipSetting.getOutBoundCallRate()>0) ? sipSetting.getOutBoundCallRate() : callRate;
            
            // The template holds two inboundCallRate and two outboundCallRate elements. item(0)
            // receives the SIP rates and item(1) below receives the H.323 rates, so their order in
            // the template decides which protocol gets which value.
            Node sipInboundRateNode = doc.getElementsByTagName("inboundCallRate").item(0);
            Node sipOutboundRateNode = doc.getElementsByTagName("outboundCallRate").item(0);

            sipInboundRateNode.setTextContent("" + inboundCallRate_sip);
            sipOutboundRateNode.setTextContent("" + outboundCallRate_sip);
            
            Node h323InboundRateNode = doc.getElementsByTagName("inboundCallRate").item(1);
            Node h323OutboundRateNode = doc.getElementsByTagName("outboundCallRate").item(1);
            
            h323InboundRateNode.setTextContent("" + inboundCallRate_h323);
            h323OutboundRateNode.setTextContent("" + outboundCallRate_h323);
            
            // set h460FireWallTraversal in CMA Client.
            Node h460FireWallTraversalNode = doc.getElementsByTagName("h460FireWallTraversal").item(0);
                // Written as TRUE unconditionally; no setting is consulted.
                h460FireWallTraversalNode.setTextContent("TRUE");
                 
            // Model comes from the machine delegate and Version from the VERSION string resource.
            Element model = (Element)doc.getElementsByTagName("Model").item(0);
            model.setTextContent(BeanFactory.getMachineDelegate().getModel());
            Element version = (Element)doc.getElementsByTagName("Version").item(0);
            version.setTextContent(BeanFactory.getContext().getString(com.rallavex.cmad.mobile.rpservice.R.string.VERSION));
            
             // The server address is written only in Managed status, and only when the current
             // login info has a non-empty address. Otherwise the template's provisionServer text
             // is left unchanged.
             if (ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed) {
                // get the provision server address from the current user's input.
                    Node provisionServerNode = doc.getElementsByTagName("provisionServer")
                            .item(0);
                    LoginInfo provisionLoginInfo = ProvisionManager.getProvManager()
                            .getCurrentLoginInfoForProvision();
                    if (provisionLoginInfo != null
                            && provisionLoginInfo.getServerAddress() != null
                            && provisionLoginInfo.getServerAddress().length() > 0) {
                        provisionServerNode.setTextContent(provisionLoginInfo.getServerAddress());
                    }
             } 
             
            Element AesEciptionNode = (Element)doc.getElementsByTagName("aesEcription").item(0);
            ApplicationModeManager.getInstance().isFreeVersion();
            // Any AesEcription constant other than OFF and ON writes auto.
            if (aesEcription != null) {
                switch (aesEcription) {
                case OFF:
                    AesEciptionNode.setTextContent("off");
                    break;
                case ON:
                    AesEciptionNode.setTextContent("on");
                    break;
                default:
                    AesEciptionNode.setTextContent("auto");    
                }
            } else {
                // The same mapping is applied to the saved media encryption type: OFF to off, ON
                // to on, anything else to auto.
                String text;
                switch (SettingUtil.getMediaEncryptionType()) {
                case OFF:
                    text = "off";
                    break;
                case ON:
                    text = "on";
                    break;
                default:
                    text = "auto";    
                }
                AesEciptionNode.setTextContent(text);
            }

            Element contentEnableNode = (Element)doc.getElementsByTagName("contentEnable").item(0);
            contentEnableNode.setTextContent("TRUE");
            
            Element maxTransBWNode = (Element)doc.getElementsByTagName("maxTransBW").item(0);
            // The global call rate, not the per-protocol overrides, fills both maxTransBW and
            // networkCallRate.
            maxTransBWNode.setTextContent("" + callRate);
            
            Element networkCallRateNode = (Element)doc.getElementsByTagName("networkCallRate").item(0);
            networkCallRateNode.setTextContent("" + callRate);
            
            Element supportSimpleSDPNode = (Element) doc.getElementsByTagName("supportSimpleSDP").item(0);
            supportSimpleSDPNode.setTextContent(enableSDP ? "true" : "false");
            
            // NAT and port-range elements are written only in Managed status, from the provisioned
            // call setting; in other modes the template values stay.
            if (ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed) {
                CallSetting callSetting = ProvisionManager.getProvManager().getProvisionSetting().getCallSetting();
                String natConfigValue = "off";
                String tempNatValue = "";
                String natWANAddress = "";
                String tempNatWANAddress = "";
                String autoDetect = "off";
                String tempAutoDetect = "off";
                
                // A null or empty NAT config keeps the defaults: natConfig off, an empty WAN
                // address and autoDetectNATAddr off.
                if(callSetting.getNATConfig()!= null && !callSetting.getNATConfig().isEmpty())
                {
                    // Lower-cased first, so values such as AUTO or Manual from the server still
                    // match the checks below.
                    tempNatValue = callSetting.getNATConfig().toLowerCase();
                    // auto is rewritten: natConfig becomes on, with autodetect on and an empty WAN
                    // address.
                    if( tempNatValue.equals("auto")){
                        //When the NAT config value from server is equal  "auto",modify config value "on".
                        //And autodetectNAT value is "on" ,and NatWANAddress value is empty.
                        tempAutoDetect = "on";
                        tempNatWANAddress = "";
                        tempNatValue = "on";
                    }
                  //When the NAT config value from server is equal  "manual", use the WAN address from server.
                    else if (tempNatValue.equals("manual")){
                        // manual keeps natConfig as manual, sets autodetect off and takes the WAN
                        // address from the server.
                        tempAutoDetect = "off";
                        tempNatWANAddress = callSetting.getNATWANAddress();
                    }
                    
                    // Any other value, such as off, is written as given in lower case, with an
                    // empty WAN address and autodetect off.
                    natConfigValue= tempNatValue;
                    natWANAddress =   tempNatWANAddress;
                    autoDetect = tempAutoDetect;
                }
                
                Element natConfigNode = (Element) doc.getElementsByTagName("natConfig").item(0);
                natConfigNode.setTextContent(natConfigValue+"");
                
                Element natWANAddressNode = (Element) doc.getElementsByTagName("natWANAddress").item(0);
                natWANAddressNode.setTextContent(natWANAddress+"");
                
                Element  autoDetectNATNodeNode = (Element) doc.getElementsByTagName("autoDetectNATAddr").item(0);
                autoDetectNATNodeNode.setTextContent(autoDetect+"");
                
                Element  tcpStartPortNode = (Element) doc.getElementsByTagName("tcpStartPort").item(0);
                tcpStartPortNode.setTextContent(callSetting.getTcpPortStart()+"");
                
                Element  tcpEndPortNode = (Element) doc.getElementsByTagName("tcpEndPort").item(0);
                tcpEndPortNode.setTextContent(callSetting.getTcpPortEnd()+"");
                
                Element  udpStartPortNode = (Element) doc.getElementsByTagName("udpStartPort").item(0);
                udpStartPortNode.setTextContent(callSetting.getUdpPortStart()+"");
                
                Element  udpEndPortNode = (Element) doc.getElementsByTagName("udpEndPort").item(0);
                udpEndPortNode.setTextContent(callSetting.getUdpPortEnd()+"");
                
                Element  useFixedPortsNode = (Element) doc.getElementsByTagName("useFixedPorts").item(0);
                // Concatenating a boolean writes lowercase true or false, unlike the TRUE/FALSE
                // literals used for other elements.
                useFixedPortsNode.setTextContent(callSetting.isUseFixedPorts()+"");
                
             } 
            // When the detector reports a hardware decoder, SVC is turned off below.
            boolean isHardDecodingSupported = (MachineDetector.getInstance()
                    .getDecoderType() == DecoderType.HARDWARE) ? true : false;
            
            Element enableSVC = (Element)doc.getElementsByTagName("enableSVC").item(0);
             // In LauchMode, a disabled saved SVC switch forces FALSE; in every other case SVC is
             // TRUE unless the decoder is hardware. Example: LauchMode with SVC enabled gives TRUE
             // on a software decoder and FALSE on a hardware decoder.
             if(ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.LauchMode){
                 if(!SettingUtil.isSVCEnabled())
                     enableSVC.setTextContent("FALSE");
                 else
                     enableSVC.setTextContent(isHardDecodingSupported ? "FALSE" : "TRUE");
             }else{
                 enableSVC.setTextContent(isHardDecodingSupported ? "FALSE" : "TRUE");
             }
           
            Element accountIdentifer = (Element)doc.getElementsByTagName("AccountIdentifier").item(0);
            accountIdentifer.setTextContent(SettingUtil.getAccountIdentifier());
            
            //SIP account
            Element enableSIPNode = (Element)doc.getElementsByTagName("enableSIP").item(0);
            enableSIPNode.setTextContent((sipFlag ? ENABLE : DISABLE));
            
            // With registration on, sipServerType gets specify, otherwise off; the SIP account
            // fields below are written either way.
            if (sipSetting.isEnableRegistration()) {
                ((Element)doc.getElementsByTagName("sipServerType").item(0)).setTextContent(SPECIFY_REGISTRATION);
            } else {
                ((Element)doc.getElementsByTagName("sipServerType").item(0)).setTextContent(OFF_REGISTRATION);
            }
            // set sip account
            ((Element)doc.getElementsByTagName("sipProxyServer").item(0)).setTextContent(sipProxyServerAddress);

            ((Element)doc.getElementsByTagName("sipRegistarServer").item(0)).setTextContent(sipRegistrarServerAddress);
            
            ((Element)doc.getElementsByTagName("transport").item(0)).setTextContent(transProtocol);
            
            ((Element)doc.getElementsByTagName("userName").item(0)).setTextContent(sipUserName);
            
            ((Element)doc.getElementsByTagName("password").item(0)).setTextContent(sipPassword);
            
            ((Element)doc.getElementsByTagName("domain").item(0)).setTextContent(sipDomain);
            
            ((Element)doc.getElementsByTagName("authorizationName").item(0)).setTextContent(sipAuthorizationName);
            
            ((Element)doc.getElementsByTagName("sipClientListeningPort").item(0)).setTextContent(""+ sipClientListeningPort);
            ((Element)doc.getElementsByTagName("sipClientListeningTLSPort").item(0)).setTextContent(""+ sipClientListeningTLSPort);
            
            // CDR account
            CDRSetting cdrSetting = SettingUtil.getCDRSetting();
            // init
            ((Element)doc.getElementsByTagName("enableCDR").item(0)).setTextContent((cdrSetting.isEnableCDR()?"TRUE" : "FALSE"));
            ((Element)doc.getElementsByTagName("CDRServer").item(0)).setTextContent(cdrSetting.getCdrServer());
            ((Element)doc.getElementsByTagName("CDRServerAddress").item(0)).setTextContent(cdrSetting.getCdrServerAddress());
            ((Element)doc.getElementsByTagName("CDRTransport").item(0)).setTextContent(cdrSetting.getTransport());
            ((Element)doc.getElementsByTagName("useADLoginCredentials").item(1)).setTextContent((cdrSetting.isUseADLoginCredentials()?"TRUE" : "FALSE"));
            ((Element)doc.getElementsByTagName("CDRUserName").item(0)).setTextContent(cdrSetting.getCdrUserName());
            ((Element)doc.getElementsByTagName("CDRPassword").item(0)).setTextContent(cdrSetting.getCdrPassword());
            
            // HTTP CONNECT and tunnel settings: the two enable flags become TRUE/FALSE, and every
            // other value, ports included, is copied as the setting's string.
            HttpProxyTunnelSetting setting = SettingUtil.getHttpProxyTunnelSetting();
            ((Element)doc.getElementsByTagName("HTTPConnectEnable").item(0))
                    .setTextContent((setting.isHttpConnectEnable() ? "TRUE" : "FALSE"));
            ((Element)doc.getElementsByTagName("sipHTTPProxyServer").item(0))
                    .setTextContent(setting.getSipHTTPProxyServer());
            ((Element)doc.getElementsByTagName("sipHTTPProxyPort").item(0))
                    .setTextContent(setting.getSipHTTPProxyPort());
            ((Element)doc.getElementsByTagName("sipHTTPUserName").item(0))
                    .setTextContent(setting.getSipHTTPUserName());
            ((Element)doc.getElementsByTagName("sipHTTPPassword").item(0))
                    .setTextContent(setting.getSipHTTPPassword());
            ((Element)doc.getElementsByTagName("ICEHTTPProxyServer").item(0))
                    .setTextContent(setting.getIceHTTPProxyServer());
            ((Element)doc.getElementsByTagName("ICEHTTPProxyPort").item(0))
                    .setTextContent(setting.getIceHTTPProxyPort());
            ((Element)doc.getElementsByTagName("ICEHTTPUserName").item(0))
                    .setTextContent(setting.getIceHTTPUserName());
            ((Element)doc.getElementsByTagName("ICEHTTPPassword").item(0))
                    .setTextContent(setting.getIceHTTPPassword());
            
            ((Element)doc.getElementsByTagName("HttpTunnelEnable").item(0))
                    .setTextContent((setting.isHttpTunnelEnable() ? "TRUE" : "FALSE"));
            ((Element)doc.getElementsByTagName("SipHttpTunnelProxy").item(0))
                    .setTextContent(setting.getSipHttpTunnelProxy());
            ((Element)doc.getElementsByTagName("SipHttpTunnelPort").item(0))
                    .setTextContent(setting.getSipHttpTunnelPort());
            ((Element)doc.getElementsByTagName("MediaHttpTunnelProxy").item(0))
                    .setTextContent(setting.getMediaHttpTunnelProxy());
            ((Element)doc.getElementsByTagName("MediaHttpTunnelPort").item(0))
                    .setTextContent(setting.getMediaHttpTunnelPort());
            ((Element)doc.getElementsByTagName("MediaHttpConnectProxy").item(0))
                    .setTextContent(setting.getMediaHttpConnectProxy());
            ((Element)doc.getElementsByTagName("MediaHttpConnectPort").item(0))
                    .setTextContent(setting.getMediaHttpConnectPort());
            ((Element)doc.getElementsByTagName("MediaHttpConnectUserName").item(0))
                    .setTextContent(setting.getMediaHttpConnectUserName());
            ((Element)doc.getElementsByTagName("MediaHttpConnectPassword").item(0))
                    .setTextContent(setting.getMediaHttpConnectPassword());
            
            ((Element)doc.getElementsByTagName("RTPMode").item(0))
                    .setTextContent(setting.getRtpMode());
            ((Element)doc.getElementsByTagName("TCPBFCPForced").item(0))
                    .setTextContent(setting.getTcpBFCPForced());
            
            // The document's string form is built only when FINE logging is enabled.
            if(LOGGER.isLoggable(Level.FINE))
                LOGGER.fine(doc.toString());
            
            // A default Transformer copies the DOM unchanged into the file, replacing whatever it
            // held before.
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer trf = factory.newTransformer();
            DOMSource dom = new DOMSource(doc);
            StreamResult stream = new StreamResult(file);
            trf.transform(dom, stream);
            LOGGER.info("time consume: ProvisionData file creation:"+(SystemClock.currentThreadTimeMillis()-startTime));
        } catch (Exception e) {
            // The stack trace is logged along with the message, and nothing is rethrown.
            StackManager.LOGGER.log(Level.SEVERE,
                    "Can not create provision Data File " + e.getClass().getName() + ":" + e.getMessage(), e);
        }
    }   
    
    /**
     * Always regenerates the file and pushes the config first. A login to the provisioning server
     * follows only when the saved provision mode is Managed, so that login starts with the file
     * already written.
     */
    public void provisionSettingAndInitStack() {
        reconfig();
        if (SettingUtil.getSavedProvisionMode() == ApplicationMode.Managed) {
            ProvisionManager.getProvManager().loginProvisionServer();
        }
    }
    
    private void configFilePath() {
        // The path is handed over only once per process. Later calls return here, because the path
        // is built from the same directory and name each time.
        if (filePathConfiged) {
            return;
        }
        // Uses the PROVISION_PATH set by createProvisionFile, so that method must run first;
        // called any earlier, the path would still be null.
        MainService.getInstance().getCallControllerWrapper().setConfigFilePath(PROVISION_PATH);
        filePathConfiged = true;
    }
    
    public void reconfig() {
        // null leaves the aesEcription element to follow the saved media encryption type.
        createProvisionFile(null);
        configFilePath();
        // Runs even when file creation failed, because createProvisionFile reports failure only
        // through the log.
        MainService.getInstance().getCallControllerWrapper().configChanged();   
    }
    /**
     * Same sequence as reconfig, except that the aesEcription element is forced to the given
     * value.
     */
    public void debugReconfig(AesEcription ae) {
        createProvisionFile(ae);
        configFilePath();
        MainService.getInstance().getCallControllerWrapper().configChanged();   
    }
    
    /**
     * Parses the file at PROVISION_PATH and returns the text of its first aesEcription element. On
     * any failure, including an unset path or a missing element, the passed-in value is returned
     * unchanged.
     */
    public String getConfigurationValue(String key, String value) {
        InputStream is = null;
        try{
            is = new FileInputStream(PROVISION_PATH);
            
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(is);
            Node aesEcriptionNode = doc.getElementsByTagName("aesEcription").item(0);
            value = aesEcriptionNode.getTextContent();
        } catch (Exception e){
            LOGGER.severe("Occurs exception when reading from provision Data File "+e);
        } finally {
            // Errors while closing are logged separately and do not change the returned value.
            try{
                if (is != null) {
                    is.close();
                }
                
            } catch (Exception e1){
                LOGGER.severe("Occurs exception when reading from provision Data File "+e1);
            }
        }
        
        return value;
    }
}

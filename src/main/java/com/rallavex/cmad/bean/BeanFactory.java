/*
 * Holds the app's shared objects in static slots, one AtomicReference per object, that other code
 * fills with the setters and reads with the getters. The objects are the Android Context, a
 * certificate service, the machine delegate, the AES encryptor, the serial number generator, the
 * XML API wrapper, and the RP config, service and handler. Nothing is created here and nothing is
 * created lazily. Each getter returns whatever its matching setter last stored, so it returns null
 * until that setter has run. A later set simply overwrites the earlier value, so the last write
 * wins.
 */
package com.rallavex.cmad.bean;

import android.content.Context;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.RealPresenceHandler;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.prov.IMachineDelegate;
import com.rallavex.cmad.mobile.android.prov.SerialNumberGenerator;
import com.rallavex.cmad.mobile.android.service.xmlapi.IXmlApiWrap;
import com.rallavex.cmad.util.IAESEncriptor;

import java.util.concurrent.atomic.AtomicReference;

/**
 * This bean factory is for bean which need to have shared instance or the instance need to be
 * initialized by hand.
 * 
 * Hence the method must be static to share the state.
 */
public class BeanFactory {

    /**
     * Wrapping each slot in an AtomicReference makes a value set on one thread visible to getters
     * on other threads without locking. Every slot starts out holding null.
     */
    private static final AtomicReference<Context> ctxRef= new AtomicReference<Context>();
    /**
     * This slot is typed as Object, so callers of getCertservice must cast the result to the
     * concrete type they stored.
     */
    private static final AtomicReference<Object> certServiceRef=new AtomicReference<Object>();
    private static final AtomicReference<IMachineDelegate> machDelegateRef=new AtomicReference<IMachineDelegate>();
    private static final AtomicReference<IAESEncriptor> encriptorRef=new AtomicReference<IAESEncriptor>();
    private static final AtomicReference<SerialNumberGenerator> snGenRef = new AtomicReference<SerialNumberGenerator>();
    private static final AtomicReference<IXmlApiWrap> xmlApiWrapRef= new AtomicReference<IXmlApiWrap>();
    
    private static final AtomicReference<IRPConfig> rpConfigRef= new AtomicReference<IRPConfig>();
    private static final AtomicReference<IRPService> rpServiceRef= new AtomicReference<IRPService>();
    private static final AtomicReference<RealPresenceHandler> rpHandlerRef= new AtomicReference<RealPresenceHandler>();
    
    /**
     * The private constructor means the class is never instantiated; it only holds static state.
     */
    private BeanFactory(){}
	
    /**
     * The Context stays referenced here until it is replaced. Passing null empties the slot.
     */
    public static void setContext(Context ctx){
    	ctxRef.set(ctx);
    }
    
    public static Context getContext(){
        return ctxRef.get();
    }
    
    public static Object getCertservice(){
        return certServiceRef.get();
    }
    
    public static void setCertservice(Object certservice){
        certServiceRef.set(certservice);
    }
    
    
    /**
     * This setter fills the same slot that getMachineDelegate reads.
     */
    public static void setMachineDalegate(IMachineDelegate del){
        machDelegateRef.set(del);
    }
    
    public static IMachineDelegate getMachineDelegate(){
        return machDelegateRef.get();
    }
    
    public static void setEncryptor(IAESEncriptor encriptor){
        encriptorRef.set(encriptor);
    }
    
    public static IAESEncriptor getEncryptor(){
        return encriptorRef.get();
    }
    
    public static SerialNumberGenerator getSnGen() {
        return snGenRef.get();
    }
    
    public static void setSnGen(SerialNumberGenerator newVal) {
        snGenRef.set(newVal);
    }
    
    public static IXmlApiWrap getXmlApiWrap() {
        return xmlApiWrapRef.get();
    }

    public static void setXmlApiWrap(IXmlApiWrap newVal) {
        xmlApiWrapRef.set(newVal);
    }
    
    public static void setConfig(IRPConfig rpConfig) {
        rpConfigRef.set(rpConfig);
    }
    
    public static IRPConfig getConfig() {
        return rpConfigRef.get();
    }
    
    public static void setRPService(IRPService rpService) {
        rpServiceRef.set(rpService);
    }
    
    public static IRPService getRPService() {
        return rpServiceRef.get();
    }
    
    public static void setRPHandler(RealPresenceHandler rpHandler) {
        rpHandlerRef.set(rpHandler);
    }
    
    public static RealPresenceHandler getRPHandler() {
        return rpHandlerRef.get();
    }
}

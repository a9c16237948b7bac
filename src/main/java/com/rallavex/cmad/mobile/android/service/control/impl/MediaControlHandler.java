/*
 * Executes media-controller requests on the thread of the Looper passed in.
 * MediaControllerAsyncImpl posts Messages carrying a code from Messages and a payload in obj.
 * handleMessage casts that payload and calls the matching method of a MediaControllerSyncImpl
 * built around the stub. Stub calls therefore run one at a time on the looper thread, in posting
 * order.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rallavex.cmad.call.data.QoSStruct;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.List;
import java.util.logging.Logger;

/**
 * MediaController message handler
 *
 */
public class MediaControlHandler extends Handler {
    private static final Logger LOGGER = Logger.getLogger(CallControllerAsyncImpl.class
            .getName());
    /**
     * Created in the constructor and used only from handleMessage, so it is reached only on the
     * looper thread.
     */
    private MediaControllerWrapper mediaController;

    public MediaControlHandler(Looper looper, MediaControlStub subSystem) {
        super(looper);
        mediaController = new MediaControllerSyncImpl(subSystem);
    }

    @Override
    public void handleMessage(Message msg) {

        // Each case casts obj to the type its sender stored. A mismatched payload throws
        // ClassCastException on the looper thread.
        switch (msg.what) {
        case Messages.MP_SET_VIDEO_INPUT:
            mediaController.setVideoInput((String) msg.obj);
            break;
            
        case Messages.MP_CLOSE_CALL_WINDOW:
            mediaController.closeCallWindow();
            break;
            
        case Messages.MP_SET_LOG_LEVEL:
            mediaController.setLogLevel((LogLevel) msg.obj);
            break;
        
        case Messages.MP_SET_LAYOUT:
            mediaController.SetVideoLayout((List)msg.obj);
            break;
        
        case Messages.MP_QOS_ENABLE:
            // The Boolean payload is auto-unboxed, so a null obj would throw NullPointerException.
            mediaController.setQosEnable((Boolean) msg.obj);
            break;

        case Messages.MP_SET_QOS_VALUE:
            mediaController.SetQoSValue((QoSStruct) msg.obj);
            break;
        
        default:
            // Codes without a case are only logged and otherwise dropped.
            LOGGER.severe("unhandled message" + msg);
        }
    }
    
    
    /**
     * All messages that will be processed by MediaController must be defined in
     * here!
     *
     */
    public static class Messages {
        /**
         * Senders and handleMessage share these codes, so each must stay distinct and keep its
         * case.
         */
        public static final int MP_SET_VIDEO_INPUT = 0; // Set video input
        public static final int MP_CLOSE_CALL_WINDOW = 1; // Close video window
        public static final int MP_SET_LOG_LEVEL = 2; //Set log level
        public static final int MP_SET_LAYOUT = 3; //set custom layout
        public static final int MP_QOS_ENABLE = 4;
        public static final int MP_SET_QOS_VALUE = 5;
    }//class Messages

}//class MediaControlHandler

/*
 * Sends a chosen video input device over the log socket and blocks until the listener delivers the
 * matching SetVideoInputResp. It follows the same sequence as the call controller: take a request
 * id, register it, write, flush, then wait on the listener's lock until the reply is stored.
 */
package app.call2;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;

import app.service2.VideoInputControl;

import app.event.SerializableEvent;

import app.ui.callcontrol.LogHelper;
import app.socket.LogSocketClient;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.protocol.MessageWriter;
import app.protocol.RequestIds;

import xml.request.SetVideoInputRequest;
import xml.response.SetVideoInputResp;

/**
 * Sends the selected video input device to the server.
 *
 */
public final class VideoInputController implements VideoInputControl {
    
    public static final Logger logger = Logger.getLogger(VideoInputController.class.getName());

    /**
     * Socket session that supplies both the output stream and the listener that matches replies to
     * request ids.
     */
    public final LogSocketClient session;

    public VideoInputController(LogSocketClient session) {
        this.session = session;
    }

    /**
     * Wraps any serializable result with an event name and passes it to the MainService singleton,
     * which must already exist.
     */
    public static void sendUiEvent(Serializable result, String eventName) {
        SerializableEvent res = new SerializableEvent(result, eventName);
        MainService.getInstance().handleEvent(res);
    }

	/**
	 * The input id is used as both the device id and its name; the reply is read but no UI event
	 * is sent.
	 */
	@Override
    public void setVideoInput(String mInputId) {
        logger.info("Send SetVideoInputReq.");

        VideoInputDevice device = new VideoInputDevice();
        device.setId(mInputId);
        device.setName(mInputId);

        LogSocketClient client = session;
        try {
            if (client.socket == null) {
                LogSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                LogSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                LogSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            SetVideoInputRequest request = new SetVideoInputRequest();
            request.setDevice(device);
            // Registered before writing, so the listener already expects this id when the reply
            // arrives.
            client.listener.registerResponse(SetVideoInputResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            // wait until the listener has stored the response for this request
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            SetVideoInputResp resp = (SetVideoInputResp) response;
        } catch (Exception e) {
            // An interrupted wait restores the thread's interrupt flag before logging, so code
            // further up can still see the interruption even though the exception is not rethrown.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LogHelper.log(e, new StringBuilder("Catch Exception: "), LogSocketClient.logger, Level.SEVERE, e);
        }
    }
}

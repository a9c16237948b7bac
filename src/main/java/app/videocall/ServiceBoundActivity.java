/*
 * Activity base that binds to a service in onCreate and unbinds in onDestroy, exposing the remote
 * IRPService and a settings client once the connection is up. Messages the service posts to the
 * registered Messenger reach handleServiceMessage through IncomingMessageHandler. Subclasses
 * supply the service class and react through onServiceReady, onServiceLost and
 * handleServiceMessage.
 */
package app.videocall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.service.ActivityServiceConnector;
import app.service.ServiceConnector;
import app.service.ServiceConnectorProvider;
import app.settings.RemoteSettingsClient;
import app.settings.SettingsService;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.util.SafeHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ServiceBoundActivity
extends Activity
implements ServiceConnectorProvider
{
	public IRPService service = null;
	/**
	 * Set as soon as binding is requested, before the connection arrives, so a bound activity can
	 * still have a null service.
	 */
	public AtomicBoolean isBound = new AtomicBoolean( false );
	public Messenger messenger = null;
	public SettingsService serviceHelper = null;
	
	public ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public final void onServiceConnected( ComponentName name, IBinder binder )
		{
			// A new settings client is built around each new proxy, and the messenger is
			// registered so the service can post back. A failed registration is ignored, and
			// onServiceReady still runs.
			service = IRPService.Stub.asInterface( binder );
			serviceHelper = new RemoteSettingsClient( service );
			try {
				service.registerCallback( messenger );
			} catch ( RemoteException e ) {
			}
			onServiceReady();
		}

		@Override
		public final void onServiceDisconnected( ComponentName name )
		{
			service = null;
			serviceHelper = null;
			onServiceLost();
		}
	};
	
	
    /**
     * Returns the class of the service to bind to.
     */
    public abstract Class<?> getServiceClass();

    /**
     * Handles a message received from the bound service.
     */
    public abstract void handleServiceMessage(Message msg);

    public abstract void onServiceLost();
    public abstract void onServiceReady();


    /**
     * Handles incoming messages from the bound service.
     */
    public static final class IncomingMessageHandler
    extends SafeHandler<ServiceBoundActivity>
    {
        public IncomingMessageHandler( ServiceBoundActivity subject )
        {
            super( subject );
        }

        @Override
		protected final void handle( ServiceBoundActivity owner, Message msg )
        {
            owner.handleServiceMessage( msg );
        }
    }


    @Override
    public void onCreate( Bundle savedState )
    {
    	super.onCreate( savedState );
    	
        // The messenger is created before bindService, so it already exists when
        // onServiceConnected registers it.
        messenger = new Messenger( new IncomingMessageHandler( this ) );

        // getAndSet makes binding happen at most once until onDestroy resets the flag.
        if ( ! isBound.getAndSet( true ) ) {
            Intent intent = new Intent( this, getServiceClass() );
            bindService( intent, connection, Activity.BIND_IMPORTANT );
        }
    }


    @Override
    public void onDestroy()
    {
        if ( isBound.getAndSet( false ) ) {
        	try {
	            // If the service never connected, the resulting exception is swallowed so
	            // unbinding still happens.
	            service.unregisterCallback( messenger );
        	} catch ( Exception e ) {
        	}
            unbindService( connection );
        }
        super.onDestroy();
    }
    

	public final IRPService getService()
	{
		if ( isBound.get() ) {
			return service;
		} else {
			return null;
		}
	}


	public final SettingsService getServiceHelper()
	{
		if ( isBound.get() ) {
			// The field is read once into a local, so a disconnect cannot null it between the
			// check and the return.
			SettingsService h = serviceHelper;
			if ( h != null ) {
				return h;
			}
		} 
		return null;
	}


	@Override
	public ServiceConnector getConnector()
	{
		// currentService() reads the field on every call, so callers see reconnects and null after
		// a disconnect.
		return new ActivityServiceConnector()
		{
			@Override
			public final IRPService currentService()
			{
				return ServiceBoundActivity.this.service;
			}
		};
	}
}

/*
 * IntentService that forwards a Message, passed in an Intent extra, to the Messenger bound through
 * CDA_BIND, and then saves the sync hash carried in that message. Intents are handled one at a
 * time on the service's worker thread, and each reuses the single cdaConnection. A failed send
 * disconnects that connection and logs the error. A successful send reads SYNC_HASH from the
 * message data and passes it to SyncUtils.saveSyncHash. onDestroy disconnects cdaConnection and
 * every connector in connections.
 */
package com.amazon.firecard.producer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SyncUtils;
import com.amazon.firecard.utility.service.DefaultServiceBinder;
import com.amazon.firecard.utility.service.ServiceCall;
import com.amazon.firecard.utility.service.ServiceConnector;

import java.io.IOException;

/**
 * This service sends producer messages to the CDA and saves the resulting sync hash.
 */
public class ProducerActionService extends IntentService {

    private static final int BIND_FLAGS = 17;

    private static final String CDA_PACKAGE = "com.amazon.firelauncher";
    private static final String CDA_CLASS = "com.amazon.firecard.deviceagent.service.LocalProviderService";
    private static final Intent CDA_BIND = new Intent("com.amazon.firecard.action.PRODUCER_BIND")
            .setClassName(CDA_PACKAGE, CDA_CLASS);

    private static final String TAG = FireLog.getTag(ProducerActionService.class);

    public static final String EXTRA_MESSAGE = "com.amazon.firecard.extra.MESSAGE";
    public static final String EXTRA_PROFILE_ID = "com.amazon.firecard.extra.PROFILE_ID";

    private final SparseArray<ServiceConnector<Messenger>> connections = new SparseArray<ServiceConnector<Messenger>>();
    private final ServiceConnector<Messenger> cdaConnection;

    {
        // Built once per service instance, so every intent this instance handles shares one
        // connection.
        cdaConnection = ServiceConnector.newMessengerConnector(this, CDA_BIND, BIND_FLAGS, true, new DefaultServiceBinder());
    }

    public ProducerActionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final Message msg = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (msg == null) {
            // A missing message is reported through warnOrDie and the intent is dropped without
            // contacting the CDA.
            RuntimeUtils.warnOrDie(TAG, "Must pass Message with ProducerActionService.EXTRA_MESSAGE");
            return;
        }
        final ServiceCall.Result result = cdaConnection.execute(new ServiceCall<Void, Messenger>() {
            @Override
            public Void execute(Messenger service) throws RemoteException {
                service.send(msg);
                return null;
            }
        });
        if (result.error != null) {
            // The sync hash is saved only after a successful send; on error the connection is
            // dropped and nothing is saved.
            cdaConnection.disconnect();
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error sending message to CDA:", result.error);
            }
        } else {
            // Update the saved sync state.
            msg.getData().setClassLoader(getClass().getClassLoader());
            // The class loader is set first so the Bundle can unparcel any custom Parcelable types
            // it holds; getByteArray returns null when no SYNC_HASH was put in the message, and
            // that null is passed on as is.
            byte[] hash = msg.getData().getByteArray("com.amazon.firecard.key.SYNC_HASH");
            try {
                SyncUtils.saveSyncHash(this, hash);
            } catch (IOException e) {
                // Save failures go through warnOrDie instead of being thrown, because
                // onHandleIntent cannot throw the checked IOException.
                RuntimeUtils.warnOrDie(TAG, "Error saving sync hash", e);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cdaConnection.disconnect();
        for (int i = 0; i < connections.size(); i++) {
            connections.valueAt(i).disconnect();
        }
    }
}

// Stand-in for the launcher's older card service (the launcher is another program): the bound
// Messenger service that ProducerActionService sends push (819), replace (1365) and delete (1092)
// messages to. It stores the cards through LauncherCardProvider, as the provider stores its own.
package host.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.amazon.firecard.CardTransport;
import com.amazon.firecard.cda.contract.CardContentValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LauncherCardService extends Service {
    static final String CLASS = "com.amazon.firecard.deviceagent.service.LocalProviderService";
    static final Intent BIND = new Intent("com.amazon.firecard.action.PRODUCER_BIND")
            .setClassName(LauncherCardProvider.LAUNCHER_PACKAGE, CLASS);

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                receive(message.what, message.getData());
            } catch (Exception e) {
                throw new IllegalStateException("Bad card message " + message.what, e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private static void receive(int what, Bundle data) throws Exception {
        data.setClassLoader(CardTransport.class.getClassLoader());
        String producerId = data.getString("com.amazon.firecard.key.PRODUCER_ID");
        LauncherCardProvider provider = LauncherCardProvider.instance();
        if (what == 1365 || what == 1092) {
            // replace drops all the producer's cards first; delete drops the given ones, or all
            String[] ids = what == 1092 ? data.getStringArray("com.amazon.firecard.key.CARD_IDS") : null;
            List<String> args = new ArrayList<>(Collections.singletonList(producerId));
            String where = "producer_id=?";
            if (ids != null) {
                Collections.addAll(args, ids);
                where += " AND card_id IN (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
            }
            provider.delete(null, where, args.toArray(new String[0]));
        }
        if (what == 819 || what == 1365) {
            List<CardTransport> cards = data.getParcelableArrayList("com.amazon.firecard.key.CARDS");
            for (CardTransport transport : cards) {
                provider.insert(null, CardContentValueUtils.toCardContentValues(transport.getCard()));
            }
        }
    }
}

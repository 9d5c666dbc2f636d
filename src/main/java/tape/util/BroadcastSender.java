/*
 * Sends a local broadcast through LocalBroadcastManager, using the given id both as the intent
 * action and as its randomId extra, so only receivers registered for that action receive it.
 */
package tape.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.event.AppConfig;

public abstract class BroadcastSender {

    /**
     * 通过广播发送随机Id
     */
    public static void broadcastRandomId(String randomId) {
        LocalBroadcastManager broadcastDispatcher = LocalBroadcastManager.getInstance(AppConfig.getInstance().getContext());
        Intent intent = new Intent(randomId);
        intent.putExtra("randomId", randomId);
        broadcastDispatcher.sendBroadcast(intent);
    }
}

/*
 * Base activity that adds two key hooks on top of the default key handling. It calls
 * BroadcastSender.broadcastRandomId with "serial_join" when key code 292 is pressed and with
 * "serial_out" when key code 293 is released. Each handler then returns the superclass result.
 */
package com.melnovel.melnovel.core.abstracts;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import tape.util.BroadcastSender;

public abstract class AbstractsSerialActivity extends AppCompatActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events reach the key code check; any other action goes straight to the
        // superclass call.
        switch (event.getAction()){
            case KeyEvent.ACTION_DOWN:
                switch (keyCode){
                    case 292:
                       BroadcastSender.broadcastRandomId("serial_join");
                    break;
                }
                break;
            default:
                break;
        }
        // This runs for every key, including 292, so the normal handling still sees the event.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (event.getAction()){
            // Key 293 is matched only on release, never on press.
            case KeyEvent.ACTION_UP:
                switch (keyCode){
                    case 293:
                        BroadcastSender.broadcastRandomId("serial_out");
                    break;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}

package ble;

import bean.MessageBean;

/**
 * The state of an ECG stream: the session state and frame number of the last frame it was given.
 */
public final class BleState {
    public int state = -1;
    public int seq = -1;

    public void process(MessageBean message) {
        state = message.state;
        seq = message.seq;
    }
}

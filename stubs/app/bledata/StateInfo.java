package app.bledata;

import app.types.BleState;

/** Stand-in for the device-manager SDK's (not served) payload of a Bluetooth power change. */
public class StateInfo {
    public final BleState state;

    public StateInfo(BleState state) {
        this.state = state;
    }
}

package app.types;

/** Stand-in for the device-manager SDK's (not served) stage of a scale's Wi-Fi set-up. */
public enum WifiConfigState {
    ICConfigWifiStateSuccess,
    ICConfigWifiStateWifiConnecting,
    ICConfigWifiStateServerConnecting,
    ICConfigWifiStateWifiConnectFail,
    ICConfigWifiStateServerConnectFail,
    ICConfigWifiStatePasswordFail,
    ICConfigWifiStateFail
}

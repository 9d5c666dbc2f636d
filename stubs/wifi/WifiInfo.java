package wifi;

/** Stand-in for the scale SDK's Wi-Fi details (not served); nothing builds or reads one here. */
public class WifiInfo {
}

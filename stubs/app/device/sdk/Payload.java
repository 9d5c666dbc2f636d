package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) payload a device sends; the repo names no member. */
public class Payload {
}

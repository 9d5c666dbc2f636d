package scale.callback;

/**
 * The link's MTU (23 until the link negotiates another, which ConnectionController sets). A notification
 * holds at most MAX_PACKET_SIZE - 3 bytes, so one of that size may be the start of a longer frame.
 */
public final class ProtocolConstants {
    public static int MAX_PACKET_SIZE = 23;
}

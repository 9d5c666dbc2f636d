package event;

/** Stand-in for the scale SDK's error details (not served); nothing reads them here. */
public class ScaleErrorInfo {
}

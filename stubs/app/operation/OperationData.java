package app.operation;

/** Stand-in for the device-manager SDK's (not served) base of what a request to its device worker carries. */
public class OperationData {
}

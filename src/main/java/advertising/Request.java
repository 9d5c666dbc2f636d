/*
 * Carries one operation on a service: the service UUID, a DeviceState, a name and an
 * ActionCallback. The only constructor sets the payload to an empty array.
 */
package advertising;

import app.events2.ActionCallback;
import constants.DeviceState;

import java.util.UUID;

/**
 * Request
 * 操作请求
 */
public final class Request {

    public final UUID serviceUuid;

    public final String name;

    public final DeviceState config;

    public final byte[] payload;

    public final ActionCallback callback;

    public Request(UUID serviceUuid_, DeviceState config_, String name_, ActionCallback callback_) {
        serviceUuid = serviceUuid_;
        name = name_;
        config = config_;
        payload = new byte[0];
        callback = callback_;
    }
}

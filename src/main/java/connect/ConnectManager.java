package connect;

import android.content.Context;

import ble.ota.ScaleService;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.SessionInfo;

/** The scale connection the SDK's measuring service holds: reconnect it, or drop it. */
public class ConnectManager {
    private final Context context;

    private ConnectManager(Context context) {
        this.context = context;
    }

    public static ConnectManager getInstance(Context context) {
        return new ConnectManager(context);
    }

    /** Starts the measuring service again for the scale and user it last had, when that is this device. */
    public void reconnect(Context context, QNBleDevice device, SessionInfo config) {
        ScaleService service = ScaleService.getInstance(context);
        if (device != null && service.scale != null && device.getMac().equals(service.scale.getMac())) {
            service.start(context, service.scale, service.user);
        }
    }

    public void disconnect() {
        ScaleService.getInstance(context).stop();
    }
}

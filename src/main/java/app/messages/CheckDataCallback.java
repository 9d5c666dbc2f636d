/*
 * Receives a device's check data, nests it under "check_data" in the map given at construction,
 * wraps that map in a successful history Result for the parser's session and posts it on the
 * shared EventBus.
 */
package app.messages;

import java.util.Arrays;
import java.util.HashMap;

import advertising.NamedCode;
import advertising.Result;
import app.events2.MapConsumer;
import app.event.EventBus;
import constants.BleEvent;
import base.BaseDevice;

public class CheckDataCallback implements MapConsumer {
    public final ResponseParser device;

    public final HashMap data;

    public CheckDataCallback(ResponseParser device, HashMap data) {
        this.device = device;
        this.data = data;
    }

    @Override
    public final void accept(HashMap checkData) {

        // This writes into the caller's own map, and the posted list holds that same map, not a
        // copy.
        this.data.put("check_data", checkData);

        BaseDevice session = this.device.session;

        Integer historyCode = 243;
        NamedCode code = new NamedCode("历史记录", historyCode);

        Result.DiscoverResult discoverResult = new Result.DiscoverResult(session, code,
                Arrays.asList(this.data));

        Result result = new Result(true, "获取成功", BleEvent.testHistory, discoverResult);

        EventBus eventBus = EventBus.getInstance();

        eventBus.post(result);
    }
}

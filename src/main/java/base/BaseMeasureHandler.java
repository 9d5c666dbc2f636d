package base;

import app.events2.MapConsumer;
import constants.DeviceState;

/**
 * Parses one notification: handle() hands the values read to the consumer, getConfig() tells what they are.
 * The device stacks name these two hooks differently; each name falls through to the next, so a parser may
 * override any of them.
 */
public abstract class BaseMeasureHandler {

    public DeviceState getConfig() {
        return getStatus();
    }

    public DeviceState getStatus() {
        return getState();
    }

    public DeviceState getState() {
        return DeviceState.unknown;
    }

    public void handle(MapConsumer consumer) {
        parse(consumer);
    }

    public void parse(MapConsumer consumer) {
        fillParams(consumer);
    }

    public void fillParams(MapConsumer consumer) {
    }
}

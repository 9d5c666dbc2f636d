/*
 * Carries a parser's decoded map back to the app: GattCallback creates one per recognised
 * notification, and the parser hands its map to accept, which posts a deviceData result with the
 * device, the raw bytes and the parser's config.
 */
package app.ble;

import java.util.HashMap;

import advertising.Result;

import app.event.EventBus;

import app.events2.MapConsumer;

import base.BaseMeasureHandler;

import constants.BleEvent;

/**
 * 供@{@link GattCallback}调用
 *
 */

public final class DataCallback implements MapConsumer {

    public final GattCallback owner;
    public final byte[] data;
    public final BaseMeasureHandler parser;

    public DataCallback(GattCallback owner, byte[] data, BaseMeasureHandler parser) {
        this.owner = owner;
        this.data = data;
        this.parser = parser;
    }

    @Override
    public final void accept(HashMap map) {
        Result.ValueResult vr = new Result.ValueResult(owner.device, data, this.parser.getConfig(), map);
        EventBus.getInstance().post(new Result(BleEvent.deviceData, vr));
    }
}

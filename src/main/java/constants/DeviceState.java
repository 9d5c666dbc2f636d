package constants;

/**
 * What a device reading or request stands for: the stage of a measurement, or the kind of record it carries.
 */
public enum DeviceState {
    unknown,
    start,
    result,
    end,
    error,
    message,
    countDown,
    battery,
    timing,
    history,
    join,
    pullOut,
    pwd,
    standard,
    thp_result,
    points_result,
    wakeup
}

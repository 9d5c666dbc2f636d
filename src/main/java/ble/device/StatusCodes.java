/*
 * Maps numeric status codes reported by the device to ErrorCode entries. ReportDispatcher looks
 * codes up with getOrDefault, so any code missing here is reported as UNKNOWN_DEVICE.
 */
package ble.device;

import advertising.ErrorCode;

import java.util.HashMap;

public abstract class StatusCodes {
    public static final HashMap<Integer, ErrorCode> statusMessages = new HashMap() {
        {
            put(0, new ErrorCode(0, "成功", "成功~"));
            put(1, new ErrorCode(1, "失败了", "未知错误~"));
            put(251, new ErrorCode(251, "不支持的Command_ID", "不支持的Command_ID"));
            put(252, new ErrorCode(252, "不支持的Key", "不支持的Key"));
            put(253, new ErrorCode(253, "Length错误", "Length错误"));
            put(254, new ErrorCode(254, "Data错误", "Data错误"));
            put(255, new ErrorCode(255, "CRC16校验错误", "CRC16校验错误"));
        }
    };
}

/*
 * Bundles an error code with a description and a suggestion, offers three predefined instances,
 * and exports each as a string-valued map.
 */
package advertising;

import java.util.HashMap;

/**
 * ErrorCode
 * 错误码
 */
public final class ErrorCode {

    public final Integer code;

    public final String description;

    public final String suggestion;

    public static ErrorCode UNKNOWN_ERROR = new ErrorCode(224, "\u672a\u77e5\u9519\u8bef!", "\u8bf7\u8054\u7cfb\u5ba2\u670d!");
    public static ErrorCode UNKNOWN_DEVICE = new ErrorCode(224, "\u672a\u77e5\u8bbe\u5907!", "\u8bf7\u8054\u7cfb\u5ba2\u670d!");
    public static ErrorCode WRITE_FAILED = new ErrorCode(240, "\u5199\u5165\u5931\u8d25", "\u8bf7\u7a0d\u540e\u91cd\u8bd5!");

    public ErrorCode(Integer code_, String description_, String suggestion_) {
        code = code_;
        description = description_;
        suggestion = suggestion_;
    }

    /**
     * The code is turned into a string, and the result of MapUtils.mapOf is copied into a new
     * HashMap, so callers get a mutable map keyed "code", "desc" and "suggestion".
     */
    public HashMap toMap() {
        return new HashMap<>(MapUtils.mapOf(
                "code", code.toString(),
                "desc", description,
                "suggestion", suggestion
        ));
    }
}

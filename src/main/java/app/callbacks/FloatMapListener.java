package app.callbacks;

import java.util.HashMap;

/**
 * what selects the event kind; data is a raw HashMap that callers must cast.
 */
public interface FloatMapListener {

    /**
     * 触发事件
     *
     * @param what  触发的类型
     * @param value 触发的值
     * @param data  触发的数据
     */
    void onFloatMapChanged(int what, float value, HashMap data);
}

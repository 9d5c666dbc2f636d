package app.callbacks;

import java.util.HashMap;

/**
 * Same what-plus-raw-HashMap shape as FloatMapListener, without the float value.
 */
public interface IntMapListener {


    /**
     * 触发回调操作
     *
     * @param what 触发的类型
     * @param data 触发的数据
     */
    void onIntMapChanged(int what, HashMap data);
}

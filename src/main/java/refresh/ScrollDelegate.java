package refresh;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * A set delegate alone decides both directions. Without one, SmartUtil checks the target, using
 * point, and also checkNested for downward scrolls.
 */
public class ScrollDelegate implements ScrollBoundaryDecider {
    public PointF point;
    public ScrollBoundaryDecider delegate;
    public boolean checkNested = true;

    @Override
    public boolean canRefresh(View target) {
        if (delegate != null) {
            return delegate.canRefresh(target);
        }
        return SmartUtil.canRefresh(target, point);
    }

    @Override
    public boolean canLoadMore(View target) {
        if (delegate != null) {
            return delegate.canLoadMore(target);
        }
        return SmartUtil.canLoadMore(target, point, checkNested);
    }
}

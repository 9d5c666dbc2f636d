package refresh;

import android.graphics.PointF;
import android.view.View;

import app.events.ScrollChecker;
import refresh.util.ScrollUtil;

/**
 * A set delegate alone decides both directions. Without one, ScrollUtil checks the target, using
 * point, and also checkNested for downward scrolls.
 */
public class ScrollDelegate implements ScrollChecker {
    public PointF point;
    public ScrollChecker delegate;
    public boolean checkNested = true;

    @Override
    public boolean canScrollUp(View target) {
        if (delegate != null) {
            return delegate.canScrollUp(target);
        }
        return ScrollUtil.canScrollUp(target, point);
    }

    @Override
    public boolean canScrollDown(View target) {
        if (delegate != null) {
            return delegate.canScrollDown(target);
        }
        return ScrollUtil.canScrollDown(target, point, checkNested);
    }
}

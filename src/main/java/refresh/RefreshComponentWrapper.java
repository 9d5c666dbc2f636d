/*
 * Adapts an arbitrary View for use as a SmartRefreshLayout header or footer. When the wrapped
 * object is itself a RefreshComponent, each refresh callback is forwarded to it. Forwarding is
 * skipped when the component is missing or is this wrapper, since calling itself would recurse. A
 * header placed as a footer, or the reverse, has its refresh states translated and, in MatchLayout
 * style, is flipped. Without a component, the wrapper answers from the wrapped view's layout
 * params or from fixed defaults.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshComponent {
    public SpinnerStyle spinnerStyle;
    public View view;
    public RefreshComponent component;

    public RefreshComponentWrapper(View view) {
        // A view that already implements RefreshComponent becomes the component too; a plain view
        // gets none.
        this(view, view instanceof RefreshComponent ? (RefreshComponent) view : null);
    }

    public RefreshComponentWrapper(View wrappedView, RefreshComponent component) {
        super(wrappedView.getContext(), null, 0);
        this.view = wrappedView;
        this.component = component;
        // A header used as a footer, or the reverse, is flipped vertically in this spinner style
        if (this instanceof RefreshFooter && component instanceof RefreshHeader && component.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            component.getView().setScaleY(-1.0f);
        } else if (this instanceof RefreshHeader) {
            // Reached when this wrapper is a header; a footer component in MatchLayout style is
            // flipped the same way.
            RefreshComponent innerComponent = this.component;
            if ((innerComponent instanceof RefreshFooter) && innerComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
                component.getView().setScaleY(-1.0f);
            }
        }
    }

    /**
     * Leaves view and component null, so getView() returns this wrapper and getSpinnerStyle() ends
     * at Translate.
     */
    public RefreshComponentWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onStartAnimator(RefreshLayout device, int height, int maxDragHeight) {
        RefreshComponent component = this.component;
        // Every forwarding method here follows this guard: it returns at once when there is no
        // component or the component is this wrapper.
        if (component == null || component == this) {
            return;
        }
        component.onStartAnimator(device, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout device, boolean success) {
        RefreshComponent component = this.component;
        if (component != null && component != this) {
            return component.onFinish(device, success);
        }
        return 0;
    }

    public boolean setNoMoreData(boolean noMoreData) {
        RefreshComponent refreshFooter = this.component;
        // Returns false when the component is not a footer, so the caller learns the flag was not
        // applied.
        return (refreshFooter instanceof RefreshFooter) && ((RefreshFooter) refreshFooter).setNoMoreData(noMoreData);
    }

    @Override
    public void onReleased(RefreshLayout bleDevice, int height, int recommendedHeight) {
        RefreshComponent component = this.component;
        if (component == null || component == this) {
            return;
        }
        component.onReleased(bleDevice, height, recommendedHeight);
    }

    @Override
    public void setPrimaryColors(int... schemeColors) {
        RefreshComponent component = this.component;
        if (component == null || component == this) {
            return;
        }
        component.setPrimaryColors(schemeColors);
    }

    @Override
    public void onHorizontalDrag(float percent, int progress, int effectiveHeight) {
        RefreshComponent component = this.component;
        if (component == null || component == this) {
            return;
        }
        component.onHorizontalDrag(percent, progress, effectiveHeight);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        RefreshComponent component = this.component;
        // False without a real component, since the wrapper has no horizontal drag of its own.
        return (component == null || component == this || !component.isSupportHorizontalDrag()) ? false : true;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof RefreshComponent) {
            // Two components are equal when they show the same view, so a wrapper equals the
            // component, or another wrapper, around the same View.
            return getView() == ((RefreshComponent) obj).getView();
        }
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        RefreshComponent component = this.component;
        if (component != null && component != this) {
            component.onInitialized(kernel, height, maxDragHeight);
            return;
        }
        // Only reached without a component: a background color from SmartRefreshLayout's layout
        // params is handed to the kernel to draw for this wrapper.
        View view = this.view;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout bleDevice, RefreshState oldState, RefreshState newState) {
        RefreshComponent component = this.component;
        if (component == null || component == this) {
            return;
        }
        // Translate states when a header is used as a footer or the reverse
        if (this instanceof RefreshFooter && component instanceof RefreshHeader) {
            // States already on the header side pass unchanged; only footer-side states are mapped
            // through toHeader.
            if (oldState.isFooter) {
                oldState = oldState.toHeader();
            }
            if (newState.isFooter) {
                newState = newState.toHeader();
            }
        } else if ((this instanceof RefreshHeader) && (component instanceof RefreshFooter)) {
            if (oldState.isHeader) {
                // Likewise, a header wrapper around a footer maps header-side states through
                // toFooter.
                oldState = oldState.toFooter();
            }
            if (newState.isHeader) {
                newState = newState.toFooter();
            }
        }
        OnStateChangedListener listener = this.component;
        if (listener != null) {
            listener.onStateChanged(bleDevice, oldState, newState);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Resolves the style in this order: a cached value, the component's style, the
        // spinnerStyle in SmartRefreshLayout layout params, a scaling style for a view whose
        // height is 0 or MATCH_PARENT, and finally Translate. All of these except the component's
        // style are cached.
        SpinnerStyle mode2 = this.spinnerStyle;
        if (mode2 != null) {
            return mode2;
        }
        RefreshComponent component = this.component;
        if (component != null && component != this) {
            return component.getSpinnerStyle();
        }
        View view = this.view;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                SpinnerStyle mode = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                // Stored even when null; in that case the later checks still run and overwrite it.
                this.spinnerStyle = mode;
                if (mode != null) {
                    return mode;
                }
            }
            if (lp != null && (lp.height == 0 || lp.height == -1)) {
                // Takes the first style in SpinnerStyle.values whose scale flag is set.
                for (SpinnerStyle mode3 : SpinnerStyle.values) {
                    if (mode3.scale) {
                        this.spinnerStyle = mode3;
                        return mode3;
                    }
                }
            }
        }
        SpinnerStyle mode4 = SpinnerStyle.Translate;
        this.spinnerStyle = mode4;
        return mode4;
    }

    @Override
    public View getView() {
        View view = this.view;
        // Without a wrapped view the wrapper itself is the view, as happens with the XML
        // constructor.
        return view == null ? this : view;
    }

    @Override
    public void onMoving(boolean fromUser, float percent, int of, int height, int maxDragHeight) {
        RefreshComponent component = this.component;
        if (component == null || component == this) {
            return;
        }
        component.onMoving(fromUser, percent, of, height, maxDragHeight);
    }
}

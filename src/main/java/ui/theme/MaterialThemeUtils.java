/*
 * Resolves theme resources from view attributes and builds a themed context. wrapWithOverlayTheme
 * looks up the overlay, including from the default style. When no overlay exists, or the context
 * already uses it, the context is returned unchanged. Otherwise it wraps the context in a
 * ContextThemeWrapper on the overlay and then reapplies the view's own theme attribute with force,
 * so that theme overrides the overlay's values.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.res.drawable.Attrs;

public abstract class MaterialThemeUtils {
    /**
     * Index 0 is the platform theme attribute and index 1 the app one; resolveThemeResId reads
     * them by these positions.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, Attrs.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {Attrs.materialThemeOverlay};

    public static int resolveThemeResId(Context inputContext, AttributeSet attrs) {
        TypedArray a = inputContext.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeResId = a.getResourceId(0, 0);
        int themeOverrideResId = a.getResourceId(1, 0);
        a.recycle();
        // The platform theme wins, and the app theme is used only when the platform one is 0. A
        // result of 0 means neither is set.
        if (themeResId != 0) {
            return themeResId;
        }
        return themeOverrideResId;
    }

    public static int resolveOverlayResId(Context inputContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Unlike resolveThemeResId, this lookup also uses defStyleAttr and defStyleRes, so the
        // overlay can come from a default style.
        TypedArray a = inputContext.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = a.getResourceId(0, 0);
        a.recycle();
        return overlayResId;
    }

    // Wraps the context in the overlay theme unless it is already applied
    public static Context wrapWithOverlayTheme(Context inputContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayResId = resolveOverlayResId(inputContext, attrs, defStyleAttr, defStyleRes);
        // A context that is already a ContextThemeWrapper on this exact overlay is returned as is,
        // avoiding a second wrapper.
        boolean wrapped = (inputContext instanceof ContextThemeWrapper) && ((ContextThemeWrapper) inputContext).getThemeResId() == overlayResId;
        if (overlayResId == 0 || wrapped) {
            return inputContext;
        }
        Context wrapped2 = new ContextThemeWrapper(inputContext, overlayResId);
        int themeResId = resolveThemeResId(inputContext, attrs);
        if (themeResId != 0) {
            // Passing force=true lets the view's theme attribute replace values that the overlay
            // already set.
            wrapped2.getTheme().applyStyle(themeResId, true);
        }
        return wrapped2;
    }
}

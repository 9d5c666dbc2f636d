/*
 * Animatable integer property that reads and writes a Drawable's alpha through getAlpha and
 * setAlpha. DRAWABLE_ALPHA is a shared instance.
 */
package ui.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property DRAWABLE_ALPHA = new DrawableAlphaProperty();
    public final WeakHashMap tagCache;

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        this.tagCache = new WeakHashMap();
    }

    public Integer getDrawableAlpha(Drawable drawable) {
        return Integer.valueOf(drawable.getAlpha());
    }

    public void setDrawableAlpha(Drawable drawable, Integer alpha) {
        // The value is passed through unchanged. Drawable alpha spans 0 to 255, and a null Integer
        // throws on unboxing.
        drawable.setAlpha(alpha.intValue());
    }

    @Override
    public Integer get(Drawable object) {
        return getDrawableAlpha(object);
    }

    @Override
    public void set(Drawable object, Integer value) {
        setDrawableAlpha(object, value);
    }
}

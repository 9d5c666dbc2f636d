/*
 * Animatable float property on a ViewGroup that applies one alpha to each of its direct children
 * while leaving the group's own alpha untouched. The last value set is kept in a view tag, and get
 * reads it back from there.
 */
package ui.animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable.Ids;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    public Float getChildrenAlpha(ViewGroup group) {
        // A group never set through this property has no tag and reads as fully opaque, 1.0.
        Float alpha = (Float) group.getTag(Ids.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        return Float.valueOf(1.0f);
    }

    public void setChildrenAlpha(ViewGroup group, Float alpha) {
        float value = alpha.floatValue();
        // The value is stored in the tag, so get returns the last value set even if a child's
        // alpha was later changed elsewhere.
        group.setTag(Ids.mtrl_internal_children_alpha_tag, Float.valueOf(value));
        int childCount = group.getChildCount();
        // Only direct children present now are updated; deeper descendants and children added
        // later keep their own alpha.
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            child.setAlpha(value);
        }
    }

    @Override
    public Float get(ViewGroup object) {
        return getChildrenAlpha(object);
    }

    @Override
    public void set(ViewGroup object, Float value) {
        setChildrenAlpha(object, value);
    }
}

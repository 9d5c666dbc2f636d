/*
 * TypeEvaluator that blends two packed ARGB ints for property animations. evaluate casts its
 * arguments and delegates to interpolate. One shared instance is exposed through INSTANCE and
 * getInstance.
 */
package ui.animation;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    // Alpha is interpolated linearly, colour channels in linear space (gamma 2.2)
    public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        int intValue = startValue.intValue();
        float startA = ((intValue >> 24) & 255) / 255.0f;
        int intValue2 = endValue.intValue();
        // Each 0–255 channel is scaled to 0..1 and raised to 2.2 before blending.
        float startR = (float) Math.pow(((intValue >> 16) & 255) / 255.0f, 2.2d);
        float startG = (float) Math.pow(((intValue >> 8) & 255) / 255.0f, 2.2d);
        float startB = (float) Math.pow((intValue & 255) / 255.0f, 2.2d);
        float endR = (float) Math.pow(((intValue2 >> 16) & 255) / 255.0f, 2.2d);
        float endG = (float) Math.pow(((intValue2 >> 8) & 255) / 255.0f, 2.2d);
        float endB = (float) Math.pow((intValue2 & 255) / 255.0f, 2.2d);
        // 0.4545… is 1/2.2, which undoes the earlier power. Worked example: red blended from 0 to
        // 255 at fraction 0.5 gives 0.5^(1/2.2) ≈ 0.73, times 255 ≈ 186, not 128.
        float r = ((float) Math.pow(startR + ((endR - startR) * fraction), 0.45454545454545453d)) * 255.0f;
        float g = ((float) Math.pow(startG + ((endG - startG) * fraction), 0.45454545454545453d)) * 255.0f;
        float b = ((float) Math.pow(startB + (fraction * (endB - startB)), 0.45454545454545453d)) * 255.0f;
        // Alpha is shifted into the top byte, so an alpha of 255 sets the sign bit, and the OR
        // below keeps it.
        int a = Math.round((startA + ((((intValue2 >> 24) & 255) / 255.0f - startA) * fraction)) * 255.0f) << 24;
        return Integer.valueOf((Math.round(r) << 16) | a | (Math.round(g) << 8) | Math.round(b));
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Throws ClassCastException if either value is not an Integer.
        return interpolate(fraction, (Integer) startValue, (Integer) endValue);
    }
}

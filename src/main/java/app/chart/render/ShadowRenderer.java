/*
 * Paints soft shadows: corners as radial-gradient wedges and edges as vertical linear-gradient
 * strips, drawn under a caller-supplied matrix. setShadowColor derives three tints of one colour,
 * alpha 68, 20 and 0, that both draw methods read. The colour and position arrays are static and
 * rewritten on every draw call, so all instances share them. Both draw methods modify the RectF
 * passed in.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * 阴影渲染
 *
 */
public class ShadowRenderer {

    public static final int[] rectColors = new int[3];
    public static final float[] rectPositions = {0.0F, .5f, 1.0F};

    public static final int[] arcColors = new int[4];
    public static final float[] arcPositions = {0.0F, 0.0F, .5f, 1.0F};


    public int startColor;
    public int midColor;
    public int endColor;
    public final Path arcPath = new Path();

    public final Paint clearPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint arcPaint, rectPaint;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int shadowColor) {
        setShadowColor(shadowColor);
        clearPaint.setColor(Color.TRANSPARENT);
        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        rectPaint = new Paint(arcPaint);
    }

    /**
     * 绘制阴影的边角
     */
    public void drawCorner(Canvas canvas, Matrix transform, RectF bounds, int elevation, float startAngle, float sweepAngle) {
        // A negative sweep reverses the colour order and skips the wedge path, the outward inset
        // and the clipping.
        boolean negInc = sweepAngle < 0.0f;
        Path path = arcPath;
        if (negInc) {
            arcColors[0] = 0;
            arcColors[1] = endColor;
            arcColors[2] = midColor;
            arcColors[3] = startColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // Bounds grow by elevation on every side so the gradient reaches past the shape.
            float inset = -elevation;
            bounds.inset(inset, inset);
            arcColors[0] = 0;
            arcColors[1] = startColor;
            arcColors[2] = midColor;
            arcColors[3] = endColor;
        }
        float radius = bounds.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // Radius 20 and elevation 8 give startRatio 0.6 and offset 0.2, so stops 0, 0.6, 0.8 and 1
        // hold transparent, start, mid and end colours.
        float startRatio = 1.0f - (elevation / radius);
        float offset = (1.0f - startRatio) / 2.0f;
        float[] positions = arcPositions;
        positions[1] = startRatio;
        positions[2] = startRatio + offset;
        RadialGradient gradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, arcColors, positions, Shader.TileMode.CLAMP);
        Paint paint = arcPaint;
        paint.setShader(gradient);
        canvas.save();
        canvas.concat(transform);
        // Scaling y by height over width stretches the circular gradient into an oval for
        // non-square bounds.
        canvas.scale(1.0f, bounds.height() / bounds.width());

        if (!negInc) {
            // Clipping out the original wedge keeps the shadow off the shape itself.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clearPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }

    /**
     * 绘制边的阴影
     */
    public void drawEdge(Canvas canvas, Matrix transform, RectF bounds, int elevation) {
        // The top moves up by elevation and the bottom stays: top 10, bottom 30, elevation 5
        // becomes top 5, bottom 30.
        bounds.bottom += elevation;
        bounds.offset(0.0f, -elevation);
        rectColors[0] = endColor;
        rectColors[1] = midColor;
        // The strip fades from transparent at the top to the darkest tint at the bottom.
        rectColors[2] = startColor;

        Paint paint = rectPaint;
        paint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, rectColors, rectPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, paint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setShadowColor(int shadowColor) {
        startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        fillPaint.setColor(startColor);
    }



}

/*
 * Animatable Matrix property over an ImageView's image matrix, letting an animator read it through
 * get and apply it through set.
 */
package ui.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    /**
     * Reused buffer: each get copies the view's matrix into this same object, overwriting what an
     * earlier get returned.
     */
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    public Matrix getCurrentMatrix(ImageView view) {
        this.matrix.set(view.getImageMatrix());
        return this.matrix;
    }

    public void setCurrentMatrix(ImageView view, Matrix matrix) {
        // The matrix is handed to the view as is, with no copy taken here.
        view.setImageMatrix(matrix);
    }

    @Override
    public Matrix get(ImageView object) {
        return getCurrentMatrix(object);
    }

    @Override
    public void set(ImageView object, Matrix value) {
        setCurrentMatrix(object, value);
    }
}

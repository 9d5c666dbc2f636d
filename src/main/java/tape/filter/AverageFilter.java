package tape.filter;

import java.util.Arrays;

/**
 * A running mean over the last SIZE samples estimates the baseline. current() is the sample at the
 * middle of that window, the one the mean is centred on, so it lags the input by SIZE / 2 samples.
 */
public final class AverageFilter {
    // Half a second at the 250 samples a second of WindowPeakFilter's 2500-sample, 250-step windows.
    public static final int SIZE = 125;

    public final float[] buffer = new float[SIZE];
    public int index;
    public boolean first = true;
    public double sum;

    public final float filter(float f) {
        // The first sample fills the window, so early means start from its level, not from zero.
        if (this.first) {
            this.first = false;
            Arrays.fill(this.buffer, f);
            this.sum = (double) f * SIZE;
        }
        this.sum += f - this.buffer[this.index];
        this.buffer[this.index] = f;
        this.index = (this.index + 1) % SIZE;
        return (float) (this.sum / SIZE);
    }

    /** index is the oldest slot; the middle one lies SIZE / 2 after it. */
    public final float current() {
        return this.buffer[(this.index + SIZE / 2) % SIZE];
    }
}

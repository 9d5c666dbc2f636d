/*
 * Feeds samples into a 2500-sample window and runs PeakCounter.countPeaks on it. It runs first
 * once the window is full, then again every 250 further samples, sliding the window forward by
 * that step. push returns the count only on calls that evaluate, and lastValue keeps the latest
 * count for getLastValue.
 */
package tape.filter;

public final class WindowPeakFilter {
    public PeakCounter counter;

    private int totalWindow = 2500;
    private int stepWindow = 250;

    public int count;
    public float[] window = new float[totalWindow];
    public int lastValue;

    public final int getLastValue() {
        return this.lastValue;
    }

    /**
     * Returns the value computed during this call, or 0 when no window was evaluated.
     */
    public final int push(float f) {
        int result = 0;
        // The first 2500 calls fill window. Call 2501 evaluates it and starts pending with its own
        // sample, after which count stays above totalWindow.
        if (this.count <= this.totalWindow) {
            if (this.count == this.totalWindow) {
                result = this.lastValue = this.counter.countPeaks(this.window, this.totalWindow);
                this.pending[0] = f;
                this.writeIndex = 1;
            } else {
                this.window[this.count] = f;
            }
            this.count++;
        } else {
            this.pending[this.writeIndex++] = f;
            if (this.writeIndex == this.stepWindow) {
                int i;
                // Drops the oldest 250 samples and appends the 250 pending ones, keeping exactly
                // 2500.
                for (i = 0; i < this.totalWindow - this.stepWindow; i++) {
                    this.window[i] = this.window[i + this.stepWindow];
                }
                for (int j = 0; j < this.stepWindow && i < this.totalWindow; j++) {
                    this.window[i++] = this.pending[j];
                }
                result = this.lastValue = this.counter.countPeaks(this.window, this.totalWindow);
                this.writeIndex = 0;
            }
        }
        return result;
    }

    public WindowPeakFilter() {
        super();
        this.counter = new PeakCounter();
    }

    public boolean fresh = true;
    public float[] pending = new float[stepWindow * 2];
    public int writeIndex;
}

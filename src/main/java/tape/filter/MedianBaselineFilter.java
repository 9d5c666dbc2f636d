/*
 * Removes a slow baseline from a sample stream. Each sample enters one RankedWindow, and the value
 * at that window's middle index enters a second RankedWindow. The second window's middle value is
 * then subtracted from the raw sample delayed in a ring buffer.
 */
package tape.filter;

import java.util.Arrays;

public final class MedianBaselineFilter {

    public float[] buffer;
    public int index;
    public boolean first = true;
    public final int bufferSize;
    public final RankedWindow leftWindow;
    public final RankedWindow rightWindow;
    public int firstWindowSize;
    public int secondWindowSize;

    public MedianBaselineFilter(int windowSize1, int windowSize2) {
        this.firstWindowSize = windowSize1;
        this.leftWindow = new RankedWindow(this.firstWindowSize);
        this.secondWindowSize = windowSize2;
        this.rightWindow = new RankedWindow(this.secondWindowSize);
        // The shift binds looser than +, so this is (windowSize1 + windowSize2) / 2; windows of 5
        // and 7 give a 6-slot delay.
        this.bufferSize = windowSize1 + windowSize2 >> 1;
        this.buffer = new float[this.bufferSize];
    }

    public final float filter(float f) {
        this.leftWindow.insert(f);
        float t = this.leftWindow.valueAt(this.firstWindowSize >> 1);
        this.rightWindow.insert(t);
        t = this.rightWindow.valueAt(this.secondWindowSize >> 1);
        // The delay buffer is primed with the first sample, so the early outputs subtract from
        // that sample instead of from zeros.
        if (this.first) {
            this.first = false;
            Arrays.fill(this.buffer, f);
        }
        t = this.buffer[this.index] - t;
        this.buffer[this.index] = f;
        this.index++;
        if (this.index >= this.bufferSize) {
            this.index = 0;
        }
        return t;
    }
}

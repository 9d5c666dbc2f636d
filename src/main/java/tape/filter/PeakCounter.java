package tape.filter;

/**
 * Counts the peaks among the first n samples of a window: each rise above the middle of their range
 * is one peak, and the signal must fall back below that level before the next one counts.
 */
public final class PeakCounter {
    public final int countPeaks(float[] window, int n) {
        float min = window[0];
        float max = window[0];
        for (int i = 1; i < n; i++) {
            min = Math.min(min, window[i]);
            max = Math.max(max, window[i]);
        }
        float level = (min + max) / 2;
        int peaks = 0;
        boolean above = false;
        for (int i = 0; i < n; i++) {
            if (!above && window[i] > level) {
                above = true;
                peaks++;
            } else if (above && window[i] < level) {
                above = false;
            }
        }
        return peaks;
    }
}

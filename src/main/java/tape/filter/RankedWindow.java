/*
 * Keeps a fixed-size window of the latest samples in ascending order, so a rank such as the middle
 * one can be read by index with valueAt. Each slot carries an age that moves with its value. The
 * slot whose age reaches zero holds the oldest sample and is overwritten, then a binary search and
 * a shift restore the order. The very first insert only fills every slot with that sample.
 */
package tape.filter;

public final class RankedWindow {
    /**
     * Per-slot countdown of inserts left before that value is evicted; a new value gets size - 1.
     */
    public float[] ages;
    public final int size;
    /**
     * True only until the first insert, which fills all values and leaves the ages alone.
     */
    public boolean initialized;
    public float[] values;

    public final float valueAt(int i) {
        return this.values[i];
    }

    public final void insert(float fv) {
        int low = 0;
        if (this.initialized) {
            for (int i = this.size - 1; i >= 0; i--) {
                this.values[i] = fv;
            }
            this.initialized = false;
            return;
        }
        // Age every slot; the slot whose age has run out takes the new sample
        int replaced = 0;
        for (int slot = this.size - 1; slot >= 0; slot--) {
            float age = this.ages[slot];
            if (age != 0.0f) {
                this.ages[slot] = age + -1.0f;
                continue;
            }
            this.ages[slot] = (float) (this.size - 1);
            this.values[slot] = fv;
            replaced = slot;
        }
        // Choose the sorted range to search for the new sample's position
        int high = this.size;
        int mid = 0;
        if (replaced == 0) {
            high--;
            low = 1;
        } else {
            int last = high - 1;
            if (replaced == last) {
                high -= 2;
            } else {
                high = replaced - 1;
                if (this.values[high] < this.values[replaced]) {
                    low = replaced + 1;
                    high = last;
                }
            }
        }
        // Upper-bound binary search: low ends just past the last value not greater than fv.
        while (low <= high) {
            mid = (low + high) / 2;
            if (fv < this.values[mid]) {
                high = mid - 1;
                continue;
            }
            low = mid + 1;
        }
        // Move the replaced slot to the found position, shifting the others
        if (mid >= replaced) {
            int target = low - 1;
            for (; replaced < target; replaced++) {
                this.values[replaced] = this.values[replaced + 1];
                this.ages[replaced] = this.ages[replaced + 1];
            }
            this.values[target] = fv;
            this.ages[target] = (float) (this.size - 1);
        } else {
            for (int k = replaced; k > low; k--) {
                this.values[k] = this.values[k - 1];
                this.ages[k] = this.ages[k - 1];
            }
            this.values[low] = fv;
            this.ages[low] = (float) (this.size - 1);
        }
    }

    public RankedWindow(int size) {
        super();
        this.size = size;
        this.initialized = true;
        this.ages = new float[size];
        this.values = new float[size];
        // Starting ages 0..size-1 make slots expire one per insert in index order.
        while (--size >= 0) {
            this.ages[size] = (float) size;
        }
    }
}

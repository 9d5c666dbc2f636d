package tape.filter;

/**
 * The centred sample minus the running mean around it: the signal with its baseline taken out.
 */
public final class DifferenceFilter {
    public final float filter(float sample, float baseline) {
        return sample - baseline;
    }
}

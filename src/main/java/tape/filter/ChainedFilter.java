/*
 * Runs each sample through an AverageFilter, then passes that filter's current() value and its
 * filtered output to a DifferenceFilter and returns the DifferenceFilter's result.
 */
package tape.filter;

public final class ChainedFilter {
    public final float filter(float ft) {
        float filtered = this.first.filter(ft);
        ft = this.first.current();
        return this.second.filter(ft, filtered);
    }

    public ChainedFilter() {
        super();
        this.first = new AverageFilter();
        this.second = new DifferenceFilter();
    }

    public AverageFilter first;
    public DifferenceFilter second;
}

/*
 * Callback that answers true or false for two strings, a measurementFlow and a weight.
 */
package scale.holder;

public interface MeasureValidator {
    boolean validate(String param1, String param2, int measurementFlow, int weight);
}

package config;

/**
 * The default user a scale is set up with. Of the five values the code gives, the scale reads height, age
 * and weight; which position holds which is not in the repo (README).
 */
public final class ThresholdConfig {
    public int age;
    public int height;
    public int weight;

    public ThresholdConfig(int first, int age, int third, int height, int weight) {
        this.age = age;
        this.height = height;
        this.weight = weight;
    }
}

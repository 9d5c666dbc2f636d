/*
 * Pairs a name with an Integer code in two final fields.
 */
package advertising;

/**
 * NamedCode
 */
public final class NamedCode {
    public final String name;
    public final Integer code;

    public NamedCode(String name_, Integer code_) {
        name = name_;
        code = code_;
    }
}

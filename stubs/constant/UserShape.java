package constant;

/** Stand-in for the scale SDK's user body shape (not served): only "none" is used here. */
public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) { this.code = code; }

    public int getCode() { return code; }
}

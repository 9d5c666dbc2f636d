/*
 * Fixed set of five mode descriptors, each pairing an integer code with connectable and secure
 * flags. VALUES lists them in code order, so VALUES[i].code equals i; only MODE_1 is secure and
 * only MODE_2 is not connectable.
 */
package scale.mode;

public class ModeFlag {
    public static final ModeFlag MODE_0 = new ModeFlag(0, true, false);
    public static final ModeFlag MODE_1 = new ModeFlag(1, true, true);
    public static final ModeFlag MODE_2 = new ModeFlag(2, false, false);
    public static final ModeFlag MODE_3 = new ModeFlag(3, true, false);
    public static final ModeFlag MODE_4 = new ModeFlag(4, true, false);
    public static final ModeFlag[] VALUES = new ModeFlag[]{
            MODE_0, MODE_1, MODE_2, MODE_3, MODE_4
    };

    public final int code;
    public final boolean connectable;
    public final boolean secure;

    public ModeFlag(int code, boolean connectable, boolean secure) {
        this.code = code;
        this.connectable = connectable;
        this.secure = secure;
    }
}

package constant;

/** Stand-in for the scale SDK's user goal (not served): only "none" is used here. */
public enum UserGoal {
    GOAL_NONE(0);

    private final int code;

    UserGoal(int code) { this.code = code; }

    public int getCode() { return code; }
}

package app.scan.util;

import constant.UserGoal;
import constant.UserShape;

/**
 * Picks the measuring algorithm for a user's body shape and goal. Only "no shape" with "no goal"
 * is known here: it gives 0, which leaves the choice to the scale; any other pair gives -1.
 */
public abstract class ShapeGoalMatcher {
    public static int match(UserShape shape, UserGoal goal) {
        return shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE ? 0 : -1;
    }

    /** The WSP user's algorithm: the one chosen for the scale, whatever the user type. */
    public static int resolve(int userType, int algorithm) {
        return algorithm;
    }
}

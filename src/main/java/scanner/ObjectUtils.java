/*
 * Null-tolerant helpers for equality, hashing and string conversion, with deepEquals comparing
 * arrays by content.
 */
package scanner;

import java.util.Arrays;

/**
 * 这个类为操作对象或基于对象返回结果提供了静态方法。这些实用程序包括 {@code equals} 、 {@code hashCode} 和 {@code
 * toString} 的空安全实现。
 */
public abstract class ObjectUtils {

    public static boolean equalsNullSafe(Object lhs, Object rhs) {
        return lhs == null ? rhs == null : lhs.equals(rhs);
    }

    /**
     * Delegates to Arrays.hashCode over the varargs array: no arguments give 1, and a null array
     * gives 0.
     */
    public static int hashAll(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static String toStringSafe(Object val) {
        return (val == null) ? "null" : val.toString();
    }

    public static boolean deepEquals(Object lhs, Object rhs) {
        // Two nulls are equal; a single null never is.
        if (lhs == null || rhs == null) {
            return lhs == rhs;
        }
        // Object arrays are compared recursively, so nested arrays match by content.
        if (lhs instanceof Object[] && rhs instanceof Object[]) {
            return Arrays.deepEquals((Object[]) lhs, (Object[]) rhs);
        }
        if (lhs instanceof boolean[] && rhs instanceof boolean[]) {
            return Arrays.equals((boolean[]) lhs, (boolean[]) rhs);
        }
        if (lhs instanceof byte[] && rhs instanceof byte[]) {
            return Arrays.equals((byte[]) lhs, (byte[]) rhs);
        }
        if (lhs instanceof char[] && rhs instanceof char[]) {
            return Arrays.equals((char[]) lhs, (char[]) rhs);
        }
        if (lhs instanceof double[] && rhs instanceof double[]) {
            return Arrays.equals((double[]) lhs, (double[]) rhs);
        }
        if (lhs instanceof float[] && rhs instanceof float[]) {
            return Arrays.equals((float[]) lhs, (float[]) rhs);
        }
        if (lhs instanceof int[] && rhs instanceof int[]) {
            return Arrays.equals((int[]) lhs, (int[]) rhs);
        }
        if (lhs instanceof long[] && rhs instanceof long[]) {
            return Arrays.equals((long[]) lhs, (long[]) rhs);
        }
        if (lhs instanceof short[] && rhs instanceof short[]) {
            return Arrays.equals((short[]) lhs, (short[]) rhs);
        }
        // Mismatched array types such as int[] against long[] land here, and array equals is
        // identity, so new int[]{1} and new long[]{1} give false, while two new int[]{1,2} give
        // true above.
        return lhs.equals(rhs);
    }


}

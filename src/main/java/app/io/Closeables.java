/*
 * Closes a resource while keeping any earlier failure as the primary error.
 */
package app.io;

import kotlin.ExceptionsKt;

import java.io.Closeable;

public abstract class Closeables {
    public static final void closeSuppressed(Closeable resource, Throwable cause) {
        try {
            if (resource == null) {
                return;
            }
            if (cause == null) {
                resource.close();
                return;
            }
            // With a cause, a close failure is attached to it as suppressed and not thrown.
            try {
                resource.close();
            } catch (Throwable suppressed) {
                ExceptionsKt.addSuppressed(cause, suppressed);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so even checked exceptions leave without being declared.
        throw (T) thrown;
    }
}

/*
 * Closes a resource that may be null; when an earlier failure is passed in, any exception from
 * close is attached to it as suppressed rather than thrown.
 */
package app.io

import java.io.Closeable

object IoUtils {
    fun closeQuietly(closeable: Closeable?, throwable: Throwable?) {
        if (closeable != null) {
            if (throwable == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (th: Throwable) {
                    throwable.addSuppressed(th)
                }
            }
        }
    }
}

/*
 * Holds two constants fixed once when the class loads: a flag set to true and a sentinel id of -1.
 */
package app.location;

import java.util.ArrayList;

public final class AppConfig {
    public static final boolean ENABLED;
    public static final long INVALID_ID;

    static {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        ENABLED = true;
        INVALID_ID = -1L;
    }
}

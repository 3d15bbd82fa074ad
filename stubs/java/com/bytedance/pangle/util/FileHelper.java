/*
 * Stand-in for the plugin framework's file helpers (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileHelper {

    /** Copies a file over the target, creating the target's directory. */
    public static void copyFile(String from, String to) throws IOException {
        File target = new File(to);
        target.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}

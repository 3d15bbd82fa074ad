/*
 * Stand-in for the plugin framework's output check (com.bytedance.pangle, not served): an
 * optimized file is valid when it starts with an ELF (oat/odex) or dex/vdex header.
 */
package com.bytedance.pangle.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileValidator {

    public static boolean isValid(File file) {
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(magic) != 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String head = new String(magic, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.equals("\u007fELF") || head.equals("dex\n") || head.equals("vdex");
    }
}

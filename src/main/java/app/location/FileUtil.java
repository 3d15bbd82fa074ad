package app.location;

import java.io.File;

/**
 * File helpers of the SDK's tasks: FileDeleteTask hands a directory here.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes the directory at path with everything in it; a file or a missing path as well. */
    public static void deleteDirectory(String path) {
        deleteTree(new File(path));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}

/*
 * Deletes the file or directory at the given path when run: a missing path does nothing, and any
 * failure is printed rather than thrown to the running thread.
 */
package app.location;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final String path;

    public FileDeleteTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            String path = this.path;
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    File target = new File(path);
                    if (target.isFile() && target.exists()) {
                        target.delete();
                    }
                } else {
                    // Any existing path that is not a regular file goes to the directory deleter.
                    FileUtil.deleteDirectory(path);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

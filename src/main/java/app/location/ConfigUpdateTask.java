/*
 * Writes a string to a file on a background task: runTask resolves the path through
 * MainThreadRunner.getFilePath, creates missing parent folders, and writes the bytes from
 * ByteUtil.toUtf8Bytes. Failures go to ErrorLogger.reportError instead of being thrown.
 */
package app.location;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public final class ConfigUpdateTask extends BaseRunnable {
    public final Context context;
    public final String content;

    public ConfigUpdateTask(Context context, String str) {
        super();

        this.context = context;
        this.content = str;
    }

    @Override
    public final void runTask() {
        FileOutputStream fileOutputStream = null;
        try {
            String filePath = MainThreadRunner.getFilePath(this.context, decode(0, 7, 8112));
            File file = new File(filePath);
            // Without the parent folder the FileOutputStream constructor would fail on a first
            // run.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Opened without append, so each run replaces the earlier content instead of adding to
            // it.
            fileOutputStream = new FileOutputStream(file);
            byte[] bytes = ByteUtil.toUtf8Bytes(this.content);
            fileOutputStream.write(bytes);
        } catch (Throwable th) {
            String tag = decode(7, 9, 1267);
            String detail = decode(9, 12, 6894);
            ErrorLogger.reportError(tag, detail, th);
        } finally {
            // Null when opening failed, so there is no stream to close.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable e7) {
                    e7.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds each string by XOR-ing entries start up to end of encodedStrings with key.
     */
    private static String decode(int start, int end, int key) {
        String str = "";
        for (int i = 0; i < end - start; i++)
            str += (char) (encodedStrings[start + i] ^ key);
        return str;
    }
    private static short[] encodedStrings =
        {8155,8094,8131,8132,8159,8130,8149,1202,1210,6813
        ,6810,6792};
}

package app.location;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Writes one JSON record to an encrypted cache file, then tries to send it and removes the file
 * once sending succeeds.
 */
public final class CacheSaveTask extends BaseRunnable {
    public final boolean clearExisting;
    public final Context context;
    public final long time;
    public final JSONObject data;

    public CacheSaveTask(boolean clearExisting, Context context, long time, JSONObject data) {
        this.clearExisting = clearExisting;
        this.context = context;
        this.time = time;
        this.data = data;
    }

    @Override
    public final void runTask() {
        String pathPart = decode(0, 1, 7879);
        JSONObject jSONObject = this.data;
        long j = this.time;
        Context context = this.context;
        boolean clear = this.clearExisting;
        // When clearing, each existing cache file is handed to handleFile before the new record is
        // written.
        if (clear) {
            for (File file : AuthManager.listFiles(AuthManager.getCacheDir(context))) {
                AuthManager.handleFile(context, file.getName());
            }
        }
        AuthManager.prepare(context);
        FileOutputStream fileOutputStream = null;
        try {
            byte[] bytes = jSONObject.toString().getBytes();
            byte[] encrypted;
            try {
                byte[] keyBytes = EncryptedPrefs.getKeyBytes(context);
                byte[] iv = EncryptedPrefs.iv;
                // the first half of the key bytes is cached and reused as the IV
                if (iv == null || iv.length <= 0) {
                    // Computed once and stored in a static field, so later saves reuse the same IV
                    // without deriving it again.
                    iv = Arrays.copyOfRange(EncryptedPrefs.getKeyBytes(context), 0,
                            EncryptedPrefs.getKeyBytes(context).length / 2);
                    EncryptedPrefs.iv = iv;
                }
                encrypted = AesCipher.encrypt(keyBytes, bytes, iv);
            } catch (Throwable unused) {
                // If encryption fails, an empty file is still written, so the record's file name
                // stays reserved.
                encrypted = new byte[0];
            }
            String e = AuthManager.fileNameFor(j);
            String k = AuthManager.getCacheDir(context) + pathPart + e;
            File file2 = new File(k);
            // Creates the cache directory on first use; without it the stream constructor would
            // throw.
            if (!file2.getParentFile().exists()) {
                file2.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file2);
            fileOutputStream.write(encrypted);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // The stream is closed on every path; write errors are only printed and never stop the
            // send step below.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            }
        }
        // The send runs whether or not the file write succeeded.
        boolean h = AuthManager.send(context, jSONObject);
        if (h) {
            String e2 = AuthManager.fileNameFor(j);
            // A null or empty name would point at the cache directory itself, so deletion is
            // skipped.
            if (e2 != null && e2.length() != 0) {
                try {
                    String str = AuthManager.getCacheDir(context) + pathPart + e2;
                    File file3 = new File(str);
                    if (file3.exists()) {
                        file3.delete();
                    }
                } catch (Throwable th5) {
                    th5.printStackTrace();
                }
            }
        }
        if (clear) {
            AuthManager.finish(context);
        }
        // An unsent record is kept and handed to handleFile under the same time-based name used to
        // write it.
        if (!h) {
            AuthManager.handleFile(context, AuthManager.fileNameFor(j));
        }
    }

    private static String decode(int arg0, int arg1, int arg2) {
        char[] tmpCharArr = new char[arg1 - arg0];

        for (int i = 0; i < arg1 - arg0; ++i) {
            tmpCharArr[i] = (char) (strings[arg0 + i] ^ arg2);
        }

        return new String(tmpCharArr);
    }

    private static short[] strings = {
            7912};
}

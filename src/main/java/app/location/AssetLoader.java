package app.location;

import android.content.Context;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Helpers to create and fill a RequestParams object, and to read cached data as bytes.
 */
public final class AssetLoader{
    /**
     * Entries are read as ranges by decode(); each range only makes sense with the key its call
     * passes.
     */
    private static short[] stringTable = { 6275, 6277, 6297, 8569, 8559, 
                                           8536};
    public static RequestParams createBundle(){ return (new WeakReference<RequestParams>(new RequestParams())).get(); }

    /**
     * Fills the given RequestParams with values derived from the context and query string.
     * @param ctx the context
     * @param p the RequestParams to fill
     * @param query the query parameter
     * @param x1 the first int value
     * @param x2 the second int value
     * @param y the string parameter
     */
    public static void fillBundle(Context ctx, RequestParams p, String query, int x1, int x2, String y){
        // adCode is derived from the context and query; the other three fields are copied
        // unchanged.
        p.adCode = MainThreadRunner.computeAdCode(ctx, query);
        p.code = x1; p.timestamp = x2; p.key = y;
    }

    /**
     * Reads an entry as a byte array using a DiskCache.
     * @param cache the DiskCache instance
     * @param key the entry identifier
     * @return the byte array, or empty array if not found
     */
    public static byte[] readAsset(DiskCache cache, String key) {
        // Starts as a zero-length array, so a missing entry, a missing stream or an early failure
        // all return empty bytes rather than null.
        byte[] bytes = new byte[0];
        DiskCache.ResourceEntry entry = null;
        InputStream stream = null;
        try {
            entry = cache.get(key);
            if (entry == null) return bytes;
            // Only the first stream of the entry is read.
            stream = entry.streams[0];
            if (stream == null) return bytes;
            bytes = new byte[stream.available()];
            stream.read(bytes);
        } catch (Throwable e) {
            // A failure during read returns empty bytes rather than the partly filled buffer.
            bytes = new byte[0];
            ErrorLogger2.logError(decode(0, 3, 6384), decode(3, 6, 8459), e);
        } finally {
            // The stream is closed before the entry, each in its own try, so a failed close never
            // skips the other.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
            if (entry != null) {
                try {
                    entry.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return bytes;
    }
    /**
     * Each char is the table entry XOR key over [start, end); end must not exceed the table
     * length.
     */
    private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                result[i] = (char)(stringTable[start + i] ^ key);
            }
            return new String(result);
        }
}

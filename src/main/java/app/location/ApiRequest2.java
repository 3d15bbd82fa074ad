package app.location;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose body and params are fixed at construction; it starts in READY state with NORMAL
 * priority.
 */
public final class ApiRequest2 extends BaseNetworkRequest {
    public final byte[] body;
    public final Map<String, String> params;

    public ApiRequest2(byte[] body, HashMap params) {
        super();
        this.body = body;
        // The map is stored as passed, so later changes by the caller show through getParams.
        this.params = params;
        state = RequestState.READY;
        setPriority(Priority.NORMAL);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Returns null rather than an empty map when no extra headers are added.
        return null;
    }

    @Override
    public final Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public final String getUrl() {
        return decode(0, 37, 9532);
    }

    @Override
    public final byte[] getBody() {
        return this.body;
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        // The start index is inclusive and the end index exclusive, so the result has end - start
        // chars. A range past the table throws ArrayIndexOutOfBoundsException.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (cipherTable[start + i] ^ key);
        }
        return new String(out);
    }

    private static short[] cipherTable = new short[]{ 9556, 9544, 9544, 9548, 9551, 9478, 9491, 9491, 9565, 9560, 9557, 9545, 9490, 9565, 9553, 9565, 9548, 9490, 9567, 9555, 9553, 9491, 9547, 9551, 9491, 9560, 9561, 9546, 9557, 9567, 9561, 9491, 9565, 9560, 9557, 9545, 9551 };
}

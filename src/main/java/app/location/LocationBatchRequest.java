package app.location;

import android.content.Context;

/**
 * A batch of fixes, as JSON text, for the statistics upload of a client.
 */
public final class LocationBatchRequest {
    public final Context context;
    public final AuthInfo clientInfo;
    public final String body;

    public LocationBatchRequest(Context context, AuthInfo clientInfo, String body) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.body = body;
    }

    @Override
    public String toString() {
        return body;
    }
}

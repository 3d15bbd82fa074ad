package app.location;

import android.content.Context;

import java.util.HashMap;

/**
 * The device-id provider DeviceInfoCache asks: the request body is the settings id, and the
 * reply's trimmed text is the id.
 */
public final class IdProviderImpl implements DeviceInfoCache.IdProvider {
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String buildBody(String settingsId) {
        return settingsId;
    }

    public String parseResult(Context context, String reply) {
        return reply == null ? null : reply.trim();
    }
}

package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import java.nio.charset.StandardCharsets;

/**
 * A search request for a query: {@link #execute} sends it through RequestExecutor (POST unless
 * {@link #isPost} is turned off) and parses the reply into the query's result.
 */
public abstract class ApiRequest extends BaseNetworkRequest {
    public final Context context;
    public final Object query;
    public boolean isPost = true;

    public ApiRequest(Context context, Object query) {
        this.context = context;
        this.query = query;
    }

    public Object execute() throws AMapException {
        HttpResponse response;
        try {
            RequestExecutor executor = new RequestExecutor();
            response = isPost ? executor.executePost(this) : executor.executeGet(this);
        } catch (RomException e) {
            throw new AMapException(e.getMessage());
        }
        if (response == null || response.data == null) {
            throw new AMapException(AMapException.AMAP_SERVICE_UNKNOWN_ERROR);
        }
        return parseResponse(response.data);
    }

    /** A reply that refuses the request throws its error (AsyncRequest.checkStatus); another is parsed. */
    public Object parseResponse(byte[] data) throws AMapException {
        String reply = new String(data, StandardCharsets.UTF_8);
        AsyncRequest.checkStatus(reply);
        return parseResponse(reply);
    }

    public abstract Object parseResponse(String response) throws AMapException;
}

package app.location;

import android.content.Context;
import android.os.Message;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.INearbySearch;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Nearby search backed by NearbySearchTask (the search) and LocationUploadRequest (mode 1 uploads
 * a user's place, mode 0 clears the user), made only behind the key check; the results and
 * statuses answer every listener through SearchResultHandler (family 8 cleared, 9 searched,
 * 10 uploaded; the status in what).
 */
public final class NearbySearchImpl implements INearbySearch {
    public final Context context;
    public final ArrayList<NearbySearch.NearbyListener> listeners = new ArrayList<>();
    public String userId;
    private Timer autoUpload;

    public NearbySearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void addNearbyListener(NearbySearch.NearbyListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeNearbyListener(NearbySearch.NearbyListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void setUserID(String userId) {
        this.userId = userId;
    }

    private Object execute(ApiRequest request) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return request.execute();
    }

    /** Runs the search on the worker and sends its status, with obj, to family's listeners. */
    private void send(final int family, final Object obj, final SearchResultHandler.Search<?> search) {
        TaskExecutor2.getInstance().execute(() -> {
            SearchResultHandler handler = SearchResultHandler.getInstance();
            Message message = handler.obtainMessage();
            message.arg1 = family;
            message.obj = obj;
            try {
                search.run();
                message.what = 1000;
            } catch (AMapException e) {
                message.what = e.getErrorCode();
            }
            handler.sendMessage(message);
        });
    }

    @Override
    public final void clearUserInfoAsyn() {
        send(8, new ArrayList<>(listeners), () -> execute(new LocationUploadRequest(context, userId, 0)));
    }

    @Override
    public final void uploadNearbyInfoAsyn(final UploadInfo info) {
        send(10, new ArrayList<>(listeners), () -> execute(new LocationUploadRequest(context, info, 1)));
    }

    /** Every period milliseconds, uploads the place the callback gives, if any. */
    @Override
    public final void startUploadNearbyInfoAuto(final UploadInfoCallback callback, int period) {
        stopUploadNearbyInfoAuto();
        autoUpload = new Timer();
        autoUpload.schedule(new TimerTask() {
            @Override
            public void run() {
                UploadInfo info = callback.OnUploadInfoCallback();
                if (info != null) {
                    uploadNearbyInfoAsyn(info);
                }
            }
        }, 0, period);
    }

    @Override
    public final void stopUploadNearbyInfoAuto() {
        if (autoUpload != null) {
            autoUpload.cancel();
            autoUpload = null;
        }
    }

    @Override
    public final NearbySearchResult searchNearbyInfo(NearbySearch.NearbyQuery query) throws AMapException {
        return (NearbySearchResult) execute(new NearbySearchTask(context, query));
    }

    @Override
    public final void searchNearbyInfoAsyn(final NearbySearch.NearbyQuery query) {
        final SearchResultHandler.NearbyResultHolder holder = new SearchResultHandler.NearbyResultHolder();
        holder.listeners = new ArrayList<>(listeners);
        send(9, holder, () -> holder.result = searchNearbyInfo(query));
    }

    @Override
    public final void destroy() {
        stopUploadNearbyInfoAuto();
        listeners.clear();
    }
}

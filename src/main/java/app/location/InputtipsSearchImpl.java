package app.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.interfaces.IInputtipsSearch;
import java.util.ArrayList;

/**
 * Input tips backed by DistrictTipsRequest (search type 1), made only behind the key check; the
 * asynchronous calls answer through SearchResultHandler (family 5: the tips in the Bundle, the
 * status in what).
 */
public final class InputtipsSearchImpl implements IInputtipsSearch {
    public final Context context;
    public InputtipsQuery query;
    public Inputtips.InputtipsListener listener;

    public InputtipsSearchImpl(Context context, InputtipsQuery query) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
        this.query = query;
    }

    @Override
    public final InputtipsQuery getQuery() {
        return query;
    }

    @Override
    public final void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    @Override
    public final void setInputtipsListener(Inputtips.InputtipsListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final ArrayList<Tip> requestInputtips() throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (ArrayList<Tip>) new DistrictTipsRequest(context, query, 1).execute();
    }

    @Override
    public final void requestInputtipsAsyn() {
        TaskExecutor2.getInstance().execute(() -> {
            SearchResultHandler handler = SearchResultHandler.getInstance();
            Message message = handler.obtainMessage();
            message.arg1 = 5;
            message.obj = listener;
            Bundle bundle = new Bundle();
            try {
                bundle.putParcelableArrayList(SearchResultHandler.resultKey(), requestInputtips());
                message.what = 1000;
            } catch (AMapException e) {
                message.what = e.getErrorCode();
            }
            message.setData(bundle);
            handler.sendMessage(message);
        });
    }

    @Override
    public final void requestInputtips(String keyword, String city) throws AMapException {
        requestInputtips(keyword, city, null);
    }

    @Override
    public final void requestInputtips(String keyword, String city, String type) throws AMapException {
        query = new InputtipsQuery(keyword, city);
        query.setType(type);
        requestInputtipsAsyn();
    }
}

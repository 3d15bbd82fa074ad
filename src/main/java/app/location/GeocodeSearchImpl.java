package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.interfaces.IGeocodeSearch;
import java.util.List;

/**
 * Geocoding backed by GeocodeRequest (an address to its points) and RegeocodeRequest (a point to
 * its address), made as WeatherSearchImpl is: only behind the key check. The asynchronous calls
 * answer the listener through SearchResultHandler (family 2; what 200 forward, 201 reverse; the
 * status in arg2).
 */
public final class GeocodeSearchImpl implements IGeocodeSearch {
    public final Context context;
    public GeocodeSearch.OnGeocodeSearchListener listener;
    public final SearchResultHandler handler;

    public GeocodeSearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
        this.handler = SearchResultHandler.getInstance();
    }

    @Override
    public final RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (RegeocodeAddress) new RegeocodeRequest(context, query).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (List<GeocodeAddress>) new GeocodeRequest(context, query).execute();
    }

    @Override
    public final void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void getFromLocationAsyn(final RegeocodeQuery query) {
        final SearchResultHandler.RegeocodeHolder holder = new SearchResultHandler.RegeocodeHolder();
        holder.listener = listener;
        SearchResultHandler.send(2, 201, holder,
            () -> holder.result = new RegeocodeResult(query, getFromLocation(query)), null);
    }

    @Override
    public final void getFromLocationNameAsyn(final GeocodeQuery query) {
        final SearchResultHandler.GeocodeHolder holder = new SearchResultHandler.GeocodeHolder();
        holder.listener = listener;
        SearchResultHandler.send(2, 200, holder,
            () -> holder.result = new GeocodeResult(query, getFromLocationName(query)), null);
    }
}

/*
 * Delivers the results of location searches to their listeners on the main thread. post and send
 * run a Search through TaskExecutor2 and catch its AMapException. They pack the result and a
 * status code (1000 on success, otherwise the exception's code) into a Message for the shared
 * handler from getInstance. handleMessage reads arg1 as a family number that picks the listener
 * type and callback, what as the request kind or, in some families, the status itself, and obj as
 * either the listener or a holder pairing a listener with its result. Bundle keys come from
 * decodeString, and a sender must write under the same key its family reads.
 */
package app.location;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.amap.api.services.auto.AutoTChargeStationResult;
import com.amap.api.services.auto.AutoTSearch;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkRouteResultV2;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.amap.api.services.share.ShareSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a single shared instance in the static field instance. Every message is routed by arg1, so
 * a sender and this class must agree on the family numbers handled in handleMessage.
 */
public final class SearchResultHandler extends Handler {


    /** A search run on the worker for the asynchronous calls; its AMapException is its status. */
    public interface Search<T> {
        /**
         * Returning normally counts as success (status 1000); throwing hands its error code to the
         * listener in place of a result.
         */
        T run() throws AMapException;
    }

    /**
     * Runs a search on the worker and hands the listener its result (null on failure) and its
     * status (1000, or the error's code) in the message's Bundle under the keys the family reads:
     * family 1 reads routeResultKey/routeStatusKey, family 101 routeV2ResultKey/routeV2StatusKey,
     * families 4, 14, 16, 17 and 18 resultKey/statusKey.
     */
    public static void post(final int family, final int what, final Object listener,
            final Search<? extends Parcelable> search, final String resultKey, final String statusKey) {
        // The message is built and sent inside the task, so the search and the send happen
        // wherever TaskExecutor2 runs the task, while delivery happens on the handler's looper.
        TaskExecutor2.getInstance().execute(() -> {
            SearchResultHandler handler = getInstance();
            Message message = handler.obtainMessage();
            message.arg1 = family;
            message.what = what;
            message.obj = listener;
            Bundle bundle = new Bundle();
            try {
                // If run throws, putParcelable is never reached, so the result key is absent and
                // the family's getParcelable later yields null.
                bundle.putParcelable(resultKey, search.run());
                bundle.putInt(statusKey, 1000);
            } catch (AMapException e) {
                bundle.putInt(statusKey, e.getErrorCode());
            }
            // Result and status travel together in one Bundle; families 1, 101, 4, 16, 17 and 18
            // read both from it rather than from arg2.
            message.setData(bundle);
            handler.sendMessage(message);
        });
    }

    /**
     * Runs a search on the worker that leaves its result in obj (a holder) and sends obj to the
     * family with the status (1000, or the error's code) in arg2, or in the Bundle under statusKey
     * where the family reads it there.
     */
    public static void send(final int family, final int what, final Object obj, final Search<?> search,
            final String statusKey) {
        // Unlike post, the result is not put into the message; the Search is expected to store it
        // in the holder passed as obj before returning.
        TaskExecutor2.getInstance().execute(() -> {
            SearchResultHandler handler = getInstance();
            Message message = handler.obtainMessage();
            message.arg1 = family;
            message.what = what;
            message.obj = obj;
            int status;
            try {
                // The return value is ignored; only whether run throws matters here.
                search.run();
                status = 1000;
            } catch (AMapException e) {
                status = e.getErrorCode();
            }
            // A null statusKey suits families 2 and 12, which read arg2. Families 6, 13, 14, 19
            // and 20 read a Bundle int, so they need the key their branch reads.
            if (statusKey == null) {
                message.arg2 = status;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(statusKey, status);
                message.setData(bundle);
            }
            handler.sendMessage(message);
        });
    }

    /**
     * Uses the same slice and key (18, 24, 2048) that handleRouteMessage reads results with, so a
     * writer using this key is found by family 1.
     */
    public static String routeResultKey() {
        return decodeString(18, 24, 2048);
    }

    /**
     * Matches the status key read by handleRouteMessage for family 1.
     */
    public static String routeStatusKey() {
        return decodeString(24, 33, 2333);
    }

    /**
     * Matches the result key read by handleRouteV2Message for family 101.
     */
    public static String routeV2ResultKey() {
        return decodeString(33, 39, 9562);
    }

    /**
     * Matches the status key read by handleRouteV2Message for family 101.
     */
    public static String routeV2StatusKey() {
        return decodeString(39, 48, 1135);
    }

    /**
     * Matches the status key read by handlePoiMessage for family 6, for both what 600 and 602.
     */
    public static String poiStatusKey() {
        return decodeString(0, 9, 9810);
    }

    /**
     * Same arguments as the result reads in families 4, 5, 16, 17 and 18 of handleMessage.
     */
    public static String resultKey() {
        return decodeString(66, 72, 24597);
    }

    /**
     * Same arguments as the status reads in families 14, 16, 17, 18 and 20.
     */
    public static String statusKey() {
        return decodeString(57, 66, 20429);
    }

    /**
     * Synchronized so that concurrent first calls from worker tasks create only one handler. Later
     * calls return the stored instance.
     */
    public static synchronized SearchResultHandler getInstance() {
        if (app.location.SearchResultHandler.instance == null) {
            // On the main thread the no-argument constructor binds to the current looper, which is
            // the main one. From any other thread the main looper is passed explicitly. Either
            // way, callbacks run on the main thread.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper())
                app.location.SearchResultHandler.instance = new app.location.SearchResultHandler();
            else
                app.location.SearchResultHandler.instance = new app.location.SearchResultHandler(Looper.getMainLooper());
        }
        return app.location.SearchResultHandler.instance;
    }

    /**
     * Used by getInstance when called off the main thread, with the main looper.
     */
    public SearchResultHandler(Looper looper) {
        super(looper);
    }

    /**
     * Binds to the calling thread's looper, so it needs a thread that has one; getInstance only
     * calls it on the main thread.
     */
    public SearchResultHandler() {
        super();
    }

    /**
     * Runs on the handler's looper. Any Throwable from a cast, a missing holder field or a
     * listener callback is caught and logged, so one bad message does not stop later deliveries.
     */
    @Override
    public final void handleMessage(Message message) {
        try {
            // Family 101 is checked before the switch and goes to the V2 route callbacks; family 1
            // in the switch handles the older route results.
            if (message.arg1 == 101) {


                handleRouteV2Message(message);
            } else {

                switch (message.arg1) {
                    case 1:

                        handleRouteMessage(message);
                        break;


                    case 2:

                        // Family 2 uses what to choose reverse geocoding (201) or geocoding (200)
                        // and takes the status from arg2. Other what values are dropped.
                        if (message.what == 201) {

                            RegeocodeHolder regeocodeholder = (RegeocodeHolder) message.obj;
                            if (regeocodeholder != null) {

                                GeocodeSearch.OnGeocodeSearchListener ongeocodesearchlistener = regeocodeholder.listener;
                                if (ongeocodesearchlistener != null)

                                    ongeocodesearchlistener.onRegeocodeSearched(regeocodeholder.result, message.arg2);
                            }
                        } else if (message.what == 200) {

                            GeocodeHolder geocodeholder = (GeocodeHolder) message.obj;
                            if (geocodeholder != null) {

                                GeocodeSearch.OnGeocodeSearchListener ongeocodesearchlistener1 = geocodeholder.listener;
                                if (ongeocodesearchlistener1 != null)

                                    ongeocodesearchlistener1.onGeocodeSearched(geocodeholder.result, message.arg2);
                            }

                        }
                        break;
                    case 3:

                        BusLineHolder buslineholder = (BusLineHolder) message.obj;
                        // For bus lines, what carries the status rather than a request kind. Any
                        // code but 1000 passes a null result together with that code.
                        if (buslineholder != null) {

                            BusLineSearch.OnBusLineSearchListener onbuslinesearchlistener = buslineholder.listener;
                            if (onbuslinesearchlistener != null)

                                onbuslinesearchlistener.onBusLineSearched(message.what != 1000 ? null : buslineholder.result, message.what);
                        }
                        break;
                    case 4:

                        // The listener itself is obj here; the result is read from the Bundle
                        // under the resultKey() key. It has no status argument, so a failed post
                        // delivers a null result.
                        DistrictSearch.OnDistrictSearchListener ondistrictsearchlistener = (DistrictSearch.OnDistrictSearchListener) message.obj;
                        if (ondistrictsearchlistener != null)

                            ondistrictsearchlistener.onDistrictSearched((DistrictResult) message.getData().getParcelable(decodeString(66, 72, 24597)));
                        break;
                    case 5:

                        // what is again the status. On 1000 the tips list comes from the Bundle
                        // under the resultKey() key; otherwise null is passed.
                        Inputtips.InputtipsListener ongetinputtipslistener = (Inputtips.InputtipsListener) message.obj;
                        if (ongetinputtipslistener != null)

                            ongetinputtipslistener.onGetInputtips(message.what != 1000 ? null : message.getData().getParcelableArrayList(decodeString(66, 72, 24597)), message.what);
                        break;
                    case 6:

                        handlePoiMessage(message);
                        break;
                    case 7:

                        // Same pattern as bus lines: the status is in what, and the holder's
                        // result is withheld unless it equals 1000.
                        BusStationHolder busstationholder = (BusStationHolder) message.obj;
                        if (busstationholder != null) {

                            BusStationSearch.OnBusStationSearchListener onbusstationsearchlistener = busstationholder.listener;
                            if (onbusstationsearchlistener != null)

                                onbusstationsearchlistener.onBusStationSearched(message.what != 1000 ? null : busstationholder.result, message.what);
                        }
                        break;
                    case 8:

                        // obj is a list of listeners. In the for loop, the update clause runs
                        // after the body has assigned the next element, so each listener gets
                        // onUserInfoCleared(what) once. A null or empty list notifies no one.
                        List list = (List) message.obj;
                        if (list != null && list.size() != 0) {

                            NearbySearch.NearbyListener nearbylistener;
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); nearbylistener.onUserInfoCleared(message.what))

                                nearbylistener = (NearbySearch.NearbyListener) iterator.next();
                        }
                        break;
                    case 9:

                        // The holder carries both the result and a list of listeners. The same
                        // result, or null when what is not 1000, is passed to every listener in
                        // order.
                        NearbyResultHolder nearbyresultholder = (NearbyResultHolder) message.obj;
                        if (nearbyresultholder != null) {

                            ArrayList arraylist = nearbyresultholder.listeners;
                            if (arraylist != null && arraylist.size() != 0) {

                                NearbySearchResult nearbysearchresult = null;
                                if (message.what == 1000)
                                    nearbysearchresult = nearbyresultholder.result;
                                Iterator iterator1 = arraylist.iterator();
                                while (iterator1.hasNext()) {

                                    NearbySearch.NearbyListener nearbylistener1 = (NearbySearch.NearbyListener) iterator1.next();
                                    nearbylistener1.onNearbyInfoSearched(nearbysearchresult, message.what);
                                }
                            }
                        }
                        break;
                    case 10:

                        // Same loop shape as family 8, but each listener gets
                        // onNearbyInfoUploaded(what).
                        List list1 = (List) message.obj;
                        if (list1 != null && list1.size() != 0) {

                            NearbySearch.NearbyListener nearbylistener2;
                            for (Iterator iterator2 = list1.iterator(); iterator2.hasNext(); nearbylistener2.onNearbyInfoUploaded(message.what))
                                nearbylistener2 = (NearbySearch.NearbyListener) iterator2.next();
                        }
                        break;
                    case 11:

                        // The status comes from arg2 and the URL string from the Bundle. what from
                        // 1100 to 1105 picks which share callback fires; other values call
                        // nothing.
                        int i = message.arg2;
                        ShareSearch.OnShareSearchListener onsharesearchlistener = (ShareSearch.OnShareSearchListener) message.obj;
                        String s = message.getData().getString(decodeString(72, 83, 28038));
                        if (onsharesearchlistener != null)
                            switch (message.what) {
                                case 1100:
                                    onsharesearchlistener.onPoiShareUrlSearched(s, i);
                                    break;
                                case 1101:
                                    onsharesearchlistener.onLocationShareUrlSearched(s, i);
                                    break;
                                case 1102:
                                    onsharesearchlistener.onNaviShareUrlSearched(s, i);
                                    break;
                                case 1103:
                                    onsharesearchlistener.onBusRouteShareUrlSearched(s, i);
                                    break;
                                case 1104:
                                    onsharesearchlistener.onDrivingRouteShareUrlSearched(s, i);
                                    break;
                                case 1105:
                                    onsharesearchlistener.onWalkRouteShareUrlSearched(s, i);
                                    break;
                            }
                        break;
                    case 12:

                        // what 700 delivers a cloud search result and 701 a single item detail,
                        // each with arg2 as the status.
                        if (message.what == 700) {

                            CloudResultHolder cloudresultholder = (CloudResultHolder) message.obj;
                            if (cloudresultholder != null)

                                cloudresultholder.listener.onCloudSearched(cloudresultholder.result, message.arg2);
                        } else if (message.what == 701) {

                            CloudItemDetailHolder clouditemdetailholder = (CloudItemDetailHolder) message.obj;
                            if (clouditemdetailholder != null)

                                clouditemdetailholder.listener.onCloudItemDetailSearched(clouditemdetailholder.result, message.arg2);
                        }
                        break;
                    case 13:

                        handleWeatherMessage(message);
                        break;
                    case 14:

                        // Route POI results stay in the holder, while the status is read from the
                        // Bundle under the statusKey() key. A message without Bundle data is
                        // dropped.
                        RoutePoiHolder routepoiholder = (RoutePoiHolder) message.obj;
                        if (routepoiholder != null) {

                            RoutePOISearch.OnRoutePOISearchListener onroutepoisearchlistener = routepoiholder.listener;
                            if (onroutepoisearchlistener != null) {

                                BaseBundle bundle = message.getData();
                                if (bundle != null)

                                    onroutepoisearchlistener.onRoutePoiSearched(routepoiholder.result, bundle.getInt(decodeString(57, 66, 20429)));
                            }
                        }
                        break;
                    case 16:

                        // Only what 400 is delivered. Result and status both come from the Bundle,
                        // as written by post with resultKey() and statusKey().
                        DistanceSearch.OnDistanceSearchListener ondistancesearchlistener = (DistanceSearch.OnDistanceSearchListener) message.obj;
                        if (ondistancesearchlistener != null && message.what == 400) {

                            BaseBundle bundle1 = message.getData();
                            if (bundle1 != null)

                                ondistancesearchlistener.onDistanceSearched((DistanceResult) message.getData().getParcelable(decodeString(66, 72, 24597)), bundle1.getInt(decodeString(57, 66, 20429)));
                        }
                        break;
                    case 17:

                        RouteSearch.OnTruckRouteSearchListener ontruckroutesearchlistener = (RouteSearch.OnTruckRouteSearchListener) message.obj;
                        // Only what 104 reaches the truck route callback; other what values under
                        // family 17 are ignored.
                        if (ontruckroutesearchlistener != null && message.what == 104) {

                            BaseBundle bundle2 = message.getData();
                            if (bundle2 != null)

                                ontruckroutesearchlistener.onTruckRouteSearched((TruckRouteRestult) message.getData().getParcelable(decodeString(66, 72, 24597)), bundle2.getInt(decodeString(57, 66, 20429)));
                        }
                        break;
                    case 18:

                        RouteSearch.OnRoutePlanSearchListener onrouteplansearchlistener = (RouteSearch.OnRoutePlanSearchListener) message.obj;
                        // Only what 105 reaches the drive route plan callback, with result and
                        // status from the Bundle.
                        if (onrouteplansearchlistener != null && message.what == 105) {

                            BaseBundle bundle3 = message.getData();
                            if (bundle3 != null)

                                onrouteplansearchlistener.onDriveRoutePlanSearched((DriveRoutePlanResult) message.getData().getParcelable(decodeString(66, 72, 24597)), bundle3.getInt(decodeString(57, 66, 20429)));
                        }
                        break;
                    case 19:

                        handlePoiV2Message(message);
                        break;
                    case 20:

                        // Only what 600 is handled. The status is read before the listener check,
                        // and the callback is skipped when the holder's listener is null.
                        if (message.what == 600) {

                            ChargeStationHolder chargestationholder = (ChargeStationHolder) message.obj;
                            if (chargestationholder != null) {

                                AutoTSearch.OnChargeStationListener onchargestationlistener = chargestationholder.listener;
                                BaseBundle bundle4 = message.getData();
                                if (bundle4 != null) {

                                    int j = bundle4.getInt(decodeString(57, 66, 20429));
                                    if (onchargestationlistener != null)

                                        onchargestationlistener.onChargeStationSearched(chargestationholder.result, j);
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Throwable throwable) {

            // The tag and message are decoded from the same table as the Bundle keys.
            Logger2.logError(decodeString(83, 97, 31399), decodeString(97, 110, 25809), throwable);
        }
    }

    /**
     * Family 6 keeps results in holders and reads the status from the Bundle under the
     * poiStatusKey() key; what 600 is a result page and 602 a single item.
     */
    public static void handlePoiMessage(Message message) {

        if (message.what == 600) {

            PoiHolder poiholder = (PoiHolder) message.obj;
            if (poiholder == null)
                return;
            PoiSearch.OnPoiSearchListener onpoisearchlistener = poiholder.listener;
            if (onpoisearchlistener == null)
                return;

            BaseBundle bundle = message.getData();
            if (bundle != null) {

                // With no int stored under the key, getInt returns 0, so the listener then sees
                // status 0.
                int i = bundle.getInt(decodeString(0, 9, 9810));
                onpoisearchlistener.onPoiSearched(poiholder.result, i);
            }
        } else if (message.what == 602) {

            PoiItemHolder poiitemholder = (PoiItemHolder) message.obj;
            if (poiitemholder == null)
                return;

            // This branch checks the holder but not its listener before calling it; a failure here
            // is caught by handleMessage.
            PoiSearch.OnPoiSearchListener onpoisearchlistener1 = poiitemholder.listener;
            BaseBundle bundle1 = message.getData();
            if (bundle1 != null) {

                int j = bundle1.getInt(decodeString(0, 9, 9810));
                onpoisearchlistener1.onPoiItemSearched(poiitemholder.result, j);
            }
        }
    }

    /**
     * Same layout as handlePoiMessage, for family 19 with what 603 and 604, but the status is read
     * under a different table slice (9, 18, 2137) that none of the key accessors return.
     */
    public static void handlePoiV2Message(Message message) {

        if (message.what == 603) {

            PoiV2Holder poiv2holder = (PoiV2Holder) message.obj;
            if (poiv2holder == null)
                return;

            PoiSearchV2.OnPoiSearchListener ononpoisearchlistener = poiv2holder.listener;
            if (ononpoisearchlistener == null)
                return;
            BaseBundle bundle = message.getData();
            if (bundle != null) {

                int i = bundle.getInt(decodeString(9, 18, 2137));
                ononpoisearchlistener.onPoiSearched(poiv2holder.result, i);
            }
        } else if (message.what == 604) {

            PoiItemV2Holder poiitemv2holder = (PoiItemV2Holder) message.obj;
            if (poiitemv2holder == null)
                return;

            PoiSearchV2.OnPoiSearchListener ononpoisearchlistener1 = poiitemv2holder.listener;
            BaseBundle bundle1 = message.getData();
            if (bundle1 != null) {

                int j = bundle1.getInt(decodeString(9, 18, 2137));
                ononpoisearchlistener1.onPoiItemSearched(poiitemv2holder.result, j);
            }
        }
    }

    /**
     * obj must be the route listener itself; result and status come from the Bundle under
     * routeResultKey() and routeStatusKey(). what 100 to 103 select bus, drive, walk and ride.
     */
    public static void handleRouteMessage(Message message) {

        RouteSearch.OnRouteSearchListener onroutesearchlistener = (RouteSearch.OnRouteSearchListener) message.obj;
        if (onroutesearchlistener == null)
            return;

        if (message.what == 100) {

            BaseBundle bundle = message.getData();
            if (bundle != null) {

                int i = bundle.getInt(decodeString(24, 33, 2333));
                onroutesearchlistener.onBusRouteSearched((BusRouteResult) message.getData().getParcelable(decodeString(18, 24, 2048)), i);
            }
        } else if (message.what == 101) {

            BaseBundle bundle1 = message.getData();
            if (bundle1 != null) {

                int j = bundle1.getInt(decodeString(24, 33, 2333));
                onroutesearchlistener.onDriveRouteSearched((DriveRouteResult) message.getData().getParcelable(decodeString(18, 24, 2048)), j);
            }
        } else if (message.what == 102) {

            BaseBundle bundle2 = message.getData();
            if (bundle2 != null) {

                int k = bundle2.getInt(decodeString(24, 33, 2333));
                onroutesearchlistener.onWalkRouteSearched((WalkRouteResult) message.getData().getParcelable(decodeString(18, 24, 2048)), k);
            }
        } else if (message.what == 103) {

            BaseBundle bundle3 = message.getData();
            if (bundle3 != null) {

                int l = bundle3.getInt(decodeString(24, 33, 2333));
                onroutesearchlistener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable(decodeString(18, 24, 2048)), l);
            }
        } else if (message.what == 104) {

            // what 104 goes to the same ride callback and result type as 103.
            BaseBundle bundle4 = message.getData();
            if (bundle4 != null) {
                int i1 = bundle4.getInt(decodeString(24, 33, 2333));
                onroutesearchlistener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable(decodeString(18, 24, 2048)), i1);
            }
        }
    }

    /**
     * Family 101 reads under the V2 keys. The what values mean the same kinds as in family 1, but
     * only 100 to 103 are handled here.
     */
    public static void handleRouteV2Message(Message message) {

        RouteSearchV2.OnRouteSearchListener ononroutesearchlistener = (RouteSearchV2.OnRouteSearchListener) message.obj;
        if (ononroutesearchlistener == null)
            return;

        if (message.what == 101) {

            BaseBundle bundle = message.getData();
            if (bundle != null) {

                int i = bundle.getInt(decodeString(39, 48, 1135));
                ononroutesearchlistener.onDriveRouteSearched((DriveRouteResultV2) message.getData().getParcelable(decodeString(33, 39, 9562)), i);
            }
        } else if (message.what == 100) {

            BaseBundle bundle1 = message.getData();
            if (bundle1 != null) {

                int j = bundle1.getInt(decodeString(39, 48, 1135));
                ononroutesearchlistener.onBusRouteSearched((BusRouteResultV2) message.getData().getParcelable(decodeString(33, 39, 9562)), j);
            }
        } else if (message.what == 102) {

            BaseBundle bundle2 = message.getData();
            if (bundle2 != null) {

                int k = bundle2.getInt(decodeString(39, 48, 1135));
                ononroutesearchlistener.onWalkRouteSearched((WalkRouteResultV2) message.getData().getParcelable(decodeString(33, 39, 9562)), k);
            }
        } else if (message.what == 103) {

            BaseBundle bundle3 = message.getData();
            if (bundle3 != null) {

                int l = bundle3.getInt(decodeString(39, 48, 1135));
                ononroutesearchlistener.onRideRouteSearched((RideRouteResultV2) message.getData().getParcelable(decodeString(33, 39, 9562)), l);
            }
        }
    }

    /**
     * Family 13: what 1301 is live weather and 1302 the forecast. The status is read under a slice
     * (48, 57, 2546) with no accessor, so a sender must use that same slice.
     */
    public static void handleWeatherMessage(Message message) {

        if (message.what == 1301) {

            WeatherLiveHolder weatherliveholder = (WeatherLiveHolder) message.obj;
            if (weatherliveholder == null)
                return;

            WeatherSearch.OnWeatherSearchListener onweathersearchlistener = weatherliveholder.listener;
            if (onweathersearchlistener == null)
                return;
            BaseBundle bundle = message.getData();
            if (bundle != null) {

                int i = bundle.getInt(decodeString(48, 57, 2546));
                onweathersearchlistener.onWeatherLiveSearched(weatherliveholder.result, i);
            }
        } else if (message.what == 1302) {

            WeatherForecastHolder weatherforecastholder = (WeatherForecastHolder) message.obj;
            if (weatherforecastholder == null)
                return;

            WeatherSearch.OnWeatherSearchListener onweathersearchlistener1 = weatherforecastholder.listener;
            if (onweathersearchlistener1 == null)
                return;
            BaseBundle bundle1 = message.getData();
            if (bundle1 != null) {

                int j = bundle1.getInt(decodeString(48, 57, 2546));
                onweathersearchlistener1.onWeatherForecastSearched(weatherforecastholder.result, j);
            }
        }
    }

    // XOR-decodes the slice [start, end) of encodedChars with the given key.
    private static String decodeString(int start, int end, int key) {
        // Output length is end minus start; for example, (18, 24) yields 6 characters from entries
        // 18 to 23. The arguments need 0 <= start <= end <= 110, the table's length, or the array
        // access throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The int key is XORed with the short entry and then cast to char, which keeps the low
            // 16 bits of the result.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Holders like this one travel as message.obj from a send task to handleMessage. The task
     * fills result, and the listener field chooses who is called. This one is read by family 13
     * what 1302.
     */
    public static final class WeatherForecastHolder {

        public WeatherSearch.OnWeatherSearchListener listener;
        public LocalWeatherForecastResult result;
    }


    /**
     * Read by family 13 what 1301.
     */
    public static final class WeatherLiveHolder {

        public WeatherSearch.OnWeatherSearchListener listener;
        public LocalWeatherLiveResult result;
    }


    /**
     * Read by family 20 what 600; the status comes from the Bundle, not from this holder.
     */
    public static final class ChargeStationHolder {

        public AutoTSearch.OnChargeStationListener listener;
        public AutoTChargeStationResult result;
    }


    /**
     * Read by family 14; the status comes from the Bundle under the statusKey() key.
     */
    public static final class RoutePoiHolder {

        public RoutePOISearch.OnRoutePOISearchListener listener;
        public RoutePOISearchResult result;
    }


    /**
     * Read by family 12 what 701, with the status in arg2.
     */
    public static final class CloudItemDetailHolder {

        public CloudSearch.OnCloudSearchListener listener;
        public CloudItemDetail result;
    }


    /**
     * Read by family 12 what 700, with the status in arg2.
     */
    public static final class CloudResultHolder {

        public CloudSearch.OnCloudSearchListener listener;
        public CloudResult result;
    }


    /**
     * listeners is a raw list whose elements are cast to NearbySearch.NearbyListener in family 9,
     * so any other element type fails and is logged.
     */
    public static final class NearbyResultHolder {

        public NearbySearchResult result;
        public ArrayList listeners;
    }


    /**
     * Read by family 2 what 200.
     */
    public static final class GeocodeHolder {

        public GeocodeSearch.OnGeocodeSearchListener listener;
        public GeocodeResult result;
    }


    /**
     * Read by family 2 what 201.
     */
    public static final class RegeocodeHolder {

        public GeocodeSearch.OnGeocodeSearchListener listener;
        public RegeocodeResult result;
    }


    /**
     * Read by family 19 what 604.
     */
    public static final class PoiItemV2Holder {

        public PoiSearchV2.OnPoiSearchListener listener;
        public PoiItemV2 result;
    }


    /**
     * Read by family 19 what 603; a null listener drops the message.
     */
    public static final class PoiV2Holder {

        public PoiSearchV2.OnPoiSearchListener listener;
        public PoiResultV2 result;
    }


    /**
     * Read by family 6 what 602.
     */
    public static final class PoiItemHolder {

        public PoiSearch.OnPoiSearchListener listener;
        public PoiItem result;
    }


    /**
     * Read by family 6 what 600; a null holder or listener drops the message.
     */
    public static final class PoiHolder {

        public PoiSearch.OnPoiSearchListener listener;
        public PoiResult result;
    }


    /**
     * Read by family 7, where the result is passed only when what is 1000.
     */
    public static final class BusStationHolder {

        public BusStationSearch.OnBusStationSearchListener listener;
        public BusStationResult result;
    }


    /**
     * Read by family 3, where the result is passed only when what is 1000.
     */
    public static final class BusLineHolder {

        public BusLineSearch.OnBusLineSearchListener listener;
        public BusLineResult result;
    }


    /**
     * Set once by getInstance under its class lock; it is public, so other code can also read or
     * replace it directly. The table below has 110 entries split into back-to-back slices, from
     * 0–9 up to 97–110, each paired with its own key in a decodeString call.
     */
    public static app.location.SearchResultHandler instance;
    // XOR-encoded string table, read through decodeString
    private static short encodedChars[] = {
            9783, 9760, 9760, 9789, 9760, 9745, 9789, 9782, 9783, 2108, 2091, 2091, 2102, 2091,
            2074, 2102, 2109, 2108, 2162, 2149, 2163, 2165, 2156, 2164, 2424, 2415, 2415, 2418, 2415, 2398, 2418, 2425,
            2424, 9512, 9535, 9513, 9519, 9526, 9518, 1034, 1053, 1053, 1024, 1053, 1068, 1024, 1035, 1034, 2455, 2432,
            2432, 2461, 2432, 2481, 2461, 2454, 2455, 20392, 20415, 20415, 20386, 20415, 20366, 20386, 20393, 20392,
            24679, 24688, 24678, 24672, 24697, 24673, 28149, 28142, 28135, 28148, 28131, 28147, 28148, 28138, 28141,
            28131, 28159, 31466, 31426, 31444, 31444, 31430, 31424, 31426, 31471, 31430, 31433, 31427, 31435, 31426,
            31445, 25785, 25776, 25791, 25781, 25789, 25780, 25756, 25780, 25762, 25762, 25776, 25782, 25780};
}

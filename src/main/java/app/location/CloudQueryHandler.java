/*
 * Turns a CloudSearch.Query into a signed parameter map and a request URL, then turns the JSON
 * reply into a page of CloudItem results. getParams copies the area bound, table ID, sorting,
 * filters, keyword and paging into a Hashtable. It then joins and sorts the key=value pairs, signs
 * them with a fresh nonce, and adds the nonce and signature to the map. getUrl picks a base
 * address by the configured protocol and appends a suffix chosen by the bound's shape.
 * parseResponse calls parseItems, which stores the reported total in totalCount before
 * parseResponse reads it for the paged result.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudQueryHandler extends AsyncRequest {
    /**
     * Total hit count from the last reply parsed by parseItems; starts at 0 and keeps its old
     * value when a reply has no item array.
     */
    public int totalCount;

    public CloudQueryHandler(Context context, CloudSearch.Query query) {
        super(context, query, 0);
        this.totalCount = 0;
    }


    @Override
    public final Map<String, String> getParams() {
        // Hashtable rejects null keys and values, so every value put below must be non-null or the
        // put throws NullPointerException; the table ID and city come straight from the query and
        // carry this precondition.
        Hashtable params = new Hashtable(16);
        String channel = AppInfo.getChannel(this.context);
        params.put(decode(0, 3, 3952), channel);
        params.put(decode(3, 9, 2276), decode(9, 13, 8009));
        // Without a bound no area parameter is sent; a shape that matches none of the four
        // branches adds nothing either.
        if (((CloudSearch.Query) this.query).getBound() != null) {
            String value;
            String range;
            if (((CloudSearch.Query) this.query).getBound().getShape().equals(decode(13, 18, 5501))) {
                LatLonPoint center = ((CloudSearch.Query) this.query).getBound().getCenter();
                // Longitude comes first, then latitude, each rounded by Logger2.roundCoordinate
                // and joined by a one-character separator.
                value = Logger2.roundCoordinate(center.getLongitude()) + decode(18, 19, 720) + Logger2.roundCoordinate(center.getLatitude());
                params.put(decode(19, 25, 112), value);
                // Concatenating with an empty string turns the numeric range into its decimal
                // text.
                range = "" + ((CloudSearch.Query) this.query).getBound().getRange();
                params.put(decode(25, 31, 3313), range);
            } else if (((CloudSearch.Query) this.query).getBound().getShape().equals(decode(31, 40, 5156))) {
                LatLonPoint lowerLeft = ((CloudSearch.Query) this.query).getBound().getLowerLeft();
                LatLonPoint upperRight = ((CloudSearch.Query) this.query).getBound().getUpperRight();
                double lowerLatitude = Logger2.roundCoordinate(lowerLeft.getLatitude());
                double lowerLongitude = Logger2.roundCoordinate(lowerLeft.getLongitude());
                double upperLatitude = Logger2.roundCoordinate(upperRight.getLatitude());
                double upperLongitude = Logger2.roundCoordinate(upperRight.getLongitude());
                // Both corners form one value, lowerLon sep lowerLat sep2 upperLon sep upperLat,
                // with two different one-character separators; the polygon branch writes under the
                // same key.
                params.put(decode(40, 47, 7842), lowerLongitude + decode(18, 19, 720) + lowerLatitude + decode(47, 48, 4937) + upperLongitude + decode(18, 19, 720) + upperLatitude);
            } else if (((CloudSearch.Query) this.query).getBound().getShape().equals(decode(48, 55, 2879))) {
                List points = ((CloudSearch.Query) this.query).getBound().getPolyGonList();
                // A null or empty point list leaves the area parameter out rather than sending an
                // empty polygon.
                if (points != null && points.size() > 0) {
                    String polygon = Logger2.formatPoints(points);
                    params.put(decode(40, 47, 7842), polygon);
                }
            } else if (((CloudSearch.Query) this.query).getBound().getShape().equals(decode(55, 60, 3538))) {
                value = ((CloudSearch.Query) this.query).getBound().getCity();
                params.put(decode(60, 64, 5880), value);
            }
        }

        String tableId = ((CloudSearch.Query) this.query).getTableID();
        params.put(decode(64, 71, 2043), tableId);
        CloudSearch.Sortingrules sortingrules = ((CloudSearch.Query) this.query).getSortingrules();
        String sortText;
        if (sortingrules != null) {
            sortText = ((CloudSearch.Query) this.query).getSortingrules().toString();
        } else {
            sortText = "";
        }

        // The sort parameter is added only when the rules' text is not blank; null rules yield
        // empty text and so no parameter.
        if (!Logger2.isBlank(sortText)) {
            if (((CloudSearch.Query) this.query).getSortingrules() != null) {
                sortText = ((CloudSearch.Query) this.query).getSortingrules().toString();
            } else {
                sortText = "";
            }

            params.put(decode(71, 79, 8681), sortText);
        }

        StringBuffer filterBuffer = new StringBuffer();
        String filterString = ((CloudSearch.Query) this.query).getFilterString();
        String filterNumString = ((CloudSearch.Query) this.query).getFilterNumString();
        filterBuffer.append(filterString);

        String separator = decode(79, 81, 1272);
        // The separator goes in only when both parts are non-blank, so a lone filter is sent with
        // no dangling separator.
        if (!Logger2.isBlank(filterString) && !Logger2.isBlank(filterNumString)) {
            filterBuffer.append(separator);
        }
        filterBuffer.append(filterNumString);
        String filter = filterBuffer.toString();
        if (!Logger2.isBlank(filter)) {
            params.put(decode(81, 87, 3308), filter);
        }

        String queryString = ((CloudSearch.Query) this.query).getQueryString();
        // The keyword is always present, as an empty string when the query has none, because
        // Hashtable cannot hold null.
        if (queryString != null && !"".equals(queryString)) {
            params.put(decode(87, 95, 7513), queryString);
        } else {
            params.put(decode(87, 95, 7513), "");
        }

        String pageSize = "" + ((CloudSearch.Query) this.query).getPageSize();
        params.put(decode(95, 103, 1033), pageSize);
        String pageNum = "" + ((CloudSearch.Query) this.query).getPageNum();
        params.put(decode(103, 110, 1223), pageNum);
        // The nonce is created here but added to params only after signing, so neither it nor the
        // signature is part of the signed string.
        String timeToken = RequestSigner.createNonce();
        Context context = this.context;
        Iterator iterator = params.entrySet().iterator();
        StringBuilder kvBuilder = new StringBuilder();

        Map.Entry entry;
        // Each entry becomes key, a one-character joiner, then value, with a one-character
        // delimiter between entries; the entry order is whatever Hashtable iteration yields, which
        // is not defined, hence the sort below.
        for(; iterator.hasNext(); kvBuilder.append((String) entry.getValue())) {
            entry = (Map.Entry) iterator.next();
            if (kvBuilder.length() > 0) {
                kvBuilder.append(decode(110, 111, 3516));
            }
            kvBuilder.append((String) entry.getKey());
            kvBuilder.append(decode(111, 112, 8783));
        }

        String joined = kvBuilder.toString();
        String sortedParams = "";

        // sorts the key=value pairs while shielding the filter separator from the split
        try {
            if (!TextUtils.isEmpty(joined)) {
                String placeholder = decode(112, 118, 4645);
                if (joined != null) {
                    joined = joined.replace(separator, placeholder);
                }

                // Splitting on the delimiter and sorting lexicographically gives an order
                // independent of the Hashtable, so the same parameters always produce the same
                // signing input.
                String[] pairs = joined.split(decode(110, 111, 3516));
                Arrays.sort(pairs);
                StringBuffer sortedBuffer = new StringBuffer();

                // Every pair is followed by the delimiter, leaving one extra at the end; for
                // entries b=2 and a=1 the buffer holds a=1 then b=2, each followed by the
                // delimiter.
                for(String pair : pairs) {
                    sortedBuffer.append(pair);
                    sortedBuffer.append(decode(110, 111, 3516));
                }

                String sorted = sortedBuffer.toString();
                if (sorted != null) {
                    sorted = sorted.replace(placeholder, separator);
                }

                // The delimiter is one character, so dropping the last character removes exactly
                // that trailing delimiter.
                if (sorted.length() > 1) {
                    sortedParams = (String) sorted.subSequence(0, sorted.length() - 1);
                } else {
                    sortedParams = joined;
                }
            }
        } catch (Throwable e) {
            // Any failure while sorting is reported through Logger2 and the joined string is
            // signed instead, so a signature is still produced.
            Logger2.report(decode(118, 120, 3649), decode(120, 123, 8958), e);
            sortedParams = joined;
        }

        // RequestSigner.sign combines the context, the nonce and the sorted string; its result is
        // stored under its own key next to the nonce.
        String sign = RequestSigner.sign(context, timeToken, sortedParams);
        params.put(decode(123, 125, 1877), timeToken);
        params.put(decode(125, 130, 8566), sign);
        return params;
    }

    @Override
    public final String getUrl() {
        final String baseUrl;
        // Protocol value 1 selects the first base address; any other value selects the second.
        if (ServiceSettings.getInstance().getProtocol() == 1) {
            baseUrl = decode(130, 168, 606);
        } else {
            baseUrl = decode(168, 207, 1028);
        }
        String url = baseUrl.concat(decode(207, 218, 9699));
        // One shape gets its own suffix, two shapes share another, a fourth gets a third, and any
        // other shape leaves the bare path.
        String shape = ((CloudSearch.Query) this.query).getBound().getShape();
        if (shape.equals(decode(218, 223, 742))) {
            url = url + decode(223, 230, 1369);
        } else if (shape.equals(decode(230, 237, 8392)) || shape.equals(decode(237, 246, 648))) {
            url = url + decode(257, 265, 9355);
        } else if (shape.equals(decode(246, 251, 3302))) {
            url = url + decode(251, 257, 2513);
        }

        return url;
    }

    /** Its parameters go as getParams, which the engine sends as the body (AsyncRequest sends none of its own). */
    @Override
    public final String buildQuery() {
        return "";
    }

    @Override
    public final Object parseResponse(String response) {
        Object result;
        // An empty reply skips JSON parsing and builds a page with null items and whatever
        // totalCount already holds, 0 for a fresh handler.
        if (response.equals("")) {
            CloudSearch.Query query = (CloudSearch.Query) this.query;
            result = CloudResult.createPagedResult(query, this.totalCount, query.getBound(), ((CloudSearch.Query) this.query).getPageSize(), (ArrayList) null);
        } else {
            ArrayList<CloudItem> items = null;

            // A malformed reply prints its stack trace and leaves items null, so the caller still
            // gets a page object instead of an exception.
            try {
                items = this.parseItems(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CloudSearch.Query query = (CloudSearch.Query) this.query;
            result = CloudResult.createPagedResult(query, this.totalCount, query.getBound(), ((CloudSearch.Query) this.query).getPageSize(), items);
        }

        return result;
    }

    public final ArrayList<CloudItem> parseItems(JSONObject json) {
        ArrayList<CloudItem> result = new ArrayList<>();
        // Items come from an array nested in a top-level object; if either is missing an empty
        // list is returned and totalCount is left untouched.
        JSONObject data = json.optJSONObject(decode(265, 269, 1863));
        JSONArray items = null;
        if (data != null) {
            items = data.optJSONArray(decode(269, 273, 6562));
        }

        if (items == null) {
            return result;
        } else {
            JSONObject summary = json.optJSONObject(decode(265, 269, 1863));
            int count;
            if (summary != null) {
                // The count sits one level deeper under the same top-level object; optInt yields 0
                // when the field is absent or not numeric, matching the 0 used when an enclosing
                // object is missing.
                summary = summary.optJSONObject(decode(273, 277, 3651));
                if (summary != null) {
                    count = summary.optInt(decode(277, 282, 1754));
                } else {
                    count = 0;
                }
            } else {
                count = 0;
            }

            // Kept on the handler because parseResponse reads it after this method returns.
            this.totalCount = count;

            for(int i = 0; i < items.length(); ++i) {
                JSONObject itemJson = items.optJSONObject(i);
                // Each entry is parsed into a CloudItemDetail by the shared AsyncRequest helper,
                // then fillCustomFields adds the entry's remaining fields, and details are listed
                // in reply order.
                CloudItemDetail detail = AsyncRequest.parseItemDetail(itemJson);
                AsyncRequest.fillCustomFields(detail, itemJson);
                result.add(detail);
            }

            return result;
        }
    }

    /** Decodes a string from the XOR-masked table. */
    private static String decode(int begin, int end, int seed) {
        // Output length equals end - begin, so a call such as decode(18, 19, 720) yields a
        // one-character string.
        StringBuilder result = new StringBuilder(end - begin);
        for (int i = 0; i < end - begin; i++) {
            result.append((char) (encodedStrings[begin + i] ^ seed));
        }
        return result.toString();
    }

    /**
     * Each decode call names a half-open slice [begin, end) of this array plus a seed; slices are
     * adjacent and some, such as 18 to 19 and 110 to 111, are reused.
     */
    private static short[] encodedStrings = new short[]{3867, 3861, 3849, 2187, 2193, 2192, 2196, 2193, 2192, 7971,
            7994, 7974, 7975, 5439, 5394, 5384, 5395, 5401, 764, 19, 21, 30, 4, 21, 2, 3203, 3216, 3221, 3224, 3204, 3202,
            5238, 5185, 5191, 5200, 5189, 5194, 5187, 5192, 5185, 7890, 7885, 7886, 7899, 7877, 7885, 7884, 4978, 2927,
            2896, 2899, 2886, 2904, 2896, 2897, 3486, 3517, 3505, 3507, 3518, 5787, 5777, 5772, 5761, 1943, 1946, 1922,
            1950, 1929, 1970, 1951, 8602, 8582, 8603, 8605, 8603, 8604, 8581, 8588, 1246, 1246, 3210, 3205, 3200, 3224,
            3209, 3230, 7474, 7484, 7456, 7470, 7478, 7467, 7485, 7466, 1145, 1128, 1134, 1132, 1114, 1120, 1139, 1132,
            1207, 1190, 1184, 1186, 1161, 1202, 1194, 3482, 8818, 4608, 4631, 4627, 4608, 4631, 4627, 3636, 3637, 8845,
            8878, 8863, 1825, 1830, 8453, 8469, 8473, 8466, 8467, 566, 554, 554, 558, 612, 625, 625, 556, 571, 557, 554,
            557, 570, 565, 624, 575, 563, 575, 558, 624, 573, 561, 563, 625, 556, 571, 557, 554, 625, 563, 571, 625, 573,
            558, 561, 567, 560, 554, 1132, 1136, 1136, 1140, 1143, 1086, 1067, 1067, 1142, 1121, 1143, 1136, 1143, 1120,
            1135, 1066, 1125, 1129, 1125, 1140, 1066, 1127, 1131, 1129, 1067, 1142, 1121, 1143, 1136, 1067, 1129, 1121,
            1067, 1127, 1140, 1131, 1133, 1130, 1136, 9676, 9607, 9602, 9623, 9602, 9616, 9606, 9602, 9617, 9600, 9611, 676,
            649, 659, 648, 642, 1398, 1336, 1323, 1334, 1324, 1335, 1341, 8344, 8359, 8356, 8369, 8367, 8359, 8358, 730,
            749, 747, 764, 745, 742, 751, 740, 749, 3242, 3209, 3205, 3207, 3210, 2558, 2493, 2494, 2482, 2480, 2493,
            9380, 9467, 9444, 9447, 9458, 9452, 9444, 9445, 1827, 1830, 1843, 1830, 6606, 6603, 6609, 6614, 3626, 3629,
            3621, 3628, 1721, 1717, 1711, 1716, 1710
    };
}

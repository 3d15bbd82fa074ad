/*
 * Holds one shared set of request limits and enforces the route-length and polygon limits before a
 * search. Callers get the instance through getInstance, then call checkRouteDistance or
 * checkPolygon. Each throws AMapException with a message rebuilt from DATA when a limit is
 * exceeded. The public flags and limits are read on every call, so changing them affects all later
 * checks.
 */
package app.location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

public final class RouteLimits {
    /**
     * DATA holds the error texts read through decode. instance is volatile, so the double-checked
     * creation in getInstance publishes a fully built object.
     */
    private static short[] DATA = {-21371, 20811, 24378, 20811, -21457, 22601, -20939, -19315, -29950, -28460, 18503, 19618, 16986, 18290, -26888, -29395, -32593, -25735, 17386, 18191, 24681, 24314, 30112, -25259, -31104, -19419, -20493, 30560, 29573, 27248, 16682, -22049, -19958};    public static volatile RouteLimits instance = null;

    public static RouteLimits getInstance() {
        if (instance == null) {
            synchronized (RouteLimits.class) {
                if (instance == null) {
                    instance = new RouteLimits();
                }
            }
        }
        return instance;
    }

    // 检测路径距离，超过限制抛出异常
    public final void checkRouteDistance(RouteSearch.FromAndTo fromAndTo,
                                   List<LatLonPoint> lineIds) throws AMapException {
        if (!routeCheckEnabled) {
            return;
        }
        if (fromAndTo == null
                || fromAndTo.getFrom() == null
                || fromAndTo.getTo() == null) {
            return;
        }
        double d = 0;
        if (lineIds != null && lineIds.size() != 0) {
            LatLonPoint start = fromAndTo.getFrom();
            LatLonPoint end = fromAndTo.getTo();
            for (LatLonPoint point : lineIds) {
                d += Logger2.calculateDistance(start, point);
                start = point;
            }
            d += Logger2.calculateDistance(start, end);
        } else {
            d = Logger2
                    .calculateDistance(fromAndTo.getFrom(), fromAndTo.getTo());
        }
        d /= 1000.0D;
        if (maxRouteKm < d) {
            throw new AMapException(decode(0, 8, 8690));
        }
    }

    // 检测多边形面积是否超出限制，否则抛出异常
    public final void checkPolygon(List<List<LatLonPoint>> polygonList) throws AMapException {
        if (!polygonCheckEnabled) {
            return;
        }
        if (polygonList == null) {
            return;
        }
        int count = polygonList.size();
        if (maxPathCount < count) {
            throw new AMapException(decode(25, 33, 9306));
        }
        for (List<LatLonPoint> points : polygonList) {
            double area = 0;
            if (points != null && points.size() >= 3) {
                // 经纬度换算为平面坐标（米），再按鞋带公式累加求面积
                int pointCount = points.size();
                int i = 0;
                while (i < pointCount) {
                    final LatLonPoint p1 = points.get(i);
                    i++;
                    final LatLonPoint p2 = points.get(i % pointCount);  // 最后一个点与第一个点相连，使多边形闭合
                    // Planar x is longitude times metres per degree times cos(latitude), and y is
                    // latitude times metres per degree, adding y2*x1 - x2*y1 per edge. Example: a
                    // 0.1 by 0.1 degree square at the equator is about 11132 m a side, area about
                    // 1.24e8 m², so it throws.
                    area += p2.getLatitude() * 111319.49079327357
                            * (Math.cos(p1.getLatitude() * 0.017453292519943295) * (p1.getLongitude() * 111319.49079327357))
                            - Math.cos(p2.getLatitude() * 0.017453292519943295) * (p2.getLongitude() * 111319.49079327357)
                            * (p1.getLatitude() * 111319.49079327357);
                }
                area = Math.abs(area / 2);
            }
            // A null ring counts as size 0, and a ring of under three points has area 0.
            int size = points == null ? 0 : points.size();
            if (maxRingPoints < size) {
                throw new AMapException(decode(16, 25, 4304));
            }
            if (maxPolygonArea < area) {
                throw new AMapException(decode(8, 16, 7037));
            }
        }
    }

    private static String decode(int start, int end, int xorKey) {
        // Same XOR scheme as Logger2.decode, but over this class's own DATA.
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (DATA[start + i] ^ xorKey);
        }
        return new String(decoded);
    }
    /**
     * Setting this false makes checkPolygon return at once.
     */
    public boolean polygonCheckEnabled = true;
    public boolean lengthCheckEnabled = true;
    /**
     * Setting this false makes checkRouteDistance return without computing anything.
     */
    public boolean routeCheckEnabled = true;
    public boolean pointCheckEnabled = true;
    public boolean countCheckEnabled = true;
    public boolean sizeCheckEnabled = true;
    public boolean dataCheckEnabled = true;
    public int maxBatchSize = 25;
    public int maxResults = 100;
    /**
     * The most rings checkPolygon accepts in one call.
     */
    public int maxPathCount = 100;
    public int maxPageSize = 100;
    public int maxRetries = 6;
    public int maxSegments = 100;
    /**
     * Kilometres, compared with the summed route length.
     */
    public int maxRouteKm = 5000;
    public int maxRouteMeters = 1200;
    /**
     * Square metres; 1e8 is 100 km².
     */
    public int maxPolygonArea = 100000000;
    /**
     * The most vertices a single ring may have.
     */
    public int maxRingPoints = 16;
}

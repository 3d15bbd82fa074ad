package com.amap.api.col._2sl;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;

/**
 * A location as the 2D map's network locator (LocationClient2) reads it from the location
 * service's reply: the fix (latitude p, longitude q), its error code l and detail n, its type o,
 * the address parts (province a, city b, district c_4, road j and street i, number k, place g,
 * area r, description e, address f, city code t), the refusal's code v, and what else the reply
 * carries (d, h, s, u, the coordinate flag w and the source x).
 */
public class mv extends Inner_3dMap_location {
    public String a;
    public String b;
    public String c_4;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public int l;
    public String n;
    public int o;
    public double p;
    public double q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public int w;
    public String x;

    public mv() {
        super("");
    }

    /** Sets the error code. */
    public final void d(int code) {
        l = code;
    }

    @Override
    public int getErrorCode() {
        return l;
    }

    @Override
    public String getLocationDetail() {
        return n;
    }

    @Override
    public int getLocationType() {
        return o;
    }

    @Override
    public double getLatitude() {
        return p;
    }

    @Override
    public double getLongitude() {
        return q;
    }
}

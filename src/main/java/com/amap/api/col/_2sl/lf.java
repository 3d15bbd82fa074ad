package com.amap.api.col._2sl;

import com.amap.api.location.AMapLocation;

import org.json.JSONException;
import org.json.JSONObject;

import app.location.ErrorLogger3;

/**
 * A location as the location service answers it: the public fix plus what the server sends
 * beside it (address text J, keys K and L, the fix's source P and flags Q, its tag R, the scan it
 * came from S, the address-and-language state U and V, and the request trace X).
 */
public class lf extends AMapLocation {
    public String J;
    public String K;
    public String L;
    public int M;
    public String P;
    public int Q;
    public String R;
    public JSONObject S;
    public String T;
    public boolean U;
    public String V;
    public String X;

    public lf() {
        super("");
    }

    /** Reads the fields {@link #toStr()} wrote. */
    public final void q(JSONObject json) {
        ErrorLogger3.fillFromJson(this, json);
    }

    /** Sets the kind of fix the server gives, a number. */
    public final void r(String type) {
        try {
            setLocationType(Integer.parseInt(type));
        } catch (NumberFormatException ignored) {
        }
    }

    /** A copy of this location with the server's fields. */
    public final lf s() {
        lf copy = new lf();
        copy.set(this);
        try {
            copy.q(new JSONObject(toStr()));
        } catch (JSONException e) {
            return copy;
        }
        copy.J = J;
        copy.K = K;
        copy.L = L;
        copy.M = M;
        copy.P = P;
        copy.Q = Q;
        copy.R = R;
        copy.S = S;
        copy.T = T;
        copy.U = U;
        copy.V = V;
        copy.X = X;
        return copy;
    }
}

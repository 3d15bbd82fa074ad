package com.amap.api.col._2sl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The trace of one location request: when its two stages started and ended (a to b, c to d) and
 * the texts the statistics record of its result carries (e to j). It travels with the fix from the
 * location service to the client.
 */
public final class kz implements Parcelable {
    public long a;
    public long b;
    public long c;
    public long d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;

    public static final Creator<kz> CREATOR = new Creator<kz>() {
        @Override
        public kz createFromParcel(Parcel in) {
            kz trace = new kz();
            trace.a = in.readLong();
            trace.b = in.readLong();
            trace.c = in.readLong();
            trace.d = in.readLong();
            trace.e = in.readString();
            trace.f = in.readString();
            trace.g = in.readString();
            trace.h = in.readString();
            trace.i = in.readString();
            trace.j = in.readString();
            return trace;
        }

        @Override
        public kz[] newArray(int size) {
            return new kz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(a);
        out.writeLong(b);
        out.writeLong(c);
        out.writeLong(d);
        out.writeString(e);
        out.writeString(f);
        out.writeString(g);
        out.writeString(h);
        out.writeString(i);
        out.writeString(j);
    }
}

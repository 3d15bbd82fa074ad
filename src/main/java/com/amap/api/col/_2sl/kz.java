package com.amap.api.col._2sl;

/**
 * The trace of one location request: when its two stages started and ended (a to b, c to d) and
 * the texts the statistics record of its result carries (e to j).
 */
public final class kz {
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
}

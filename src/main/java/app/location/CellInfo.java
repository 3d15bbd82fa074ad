/*
 * Holds one radio cell's identity numbers and signal readings, with a type code that chooses which
 * identity fields matter. toKey joins the identity fields for types 1 to 5 into a string with
 * separators, and toTaggedKey puts the primary flag in front of that string. equals and hashCode
 * each use a type-specific subset of the same fields. copy and clone duplicate every public field
 * into a new instance. The separators come from a short table of character codes, each XORed with
 * a key by decryptString.
 */
package app.location;

// 小区信息
public final class CellInfo {
    /**
     * Type code that toKey, equals and hashCode branch on; only the values 1 to 5 produce a key or
     * can ever compare equal.
     */
    public int type;
    public int mcc = 0;
    public int mnc = 0;
    public int lac = 0;
    public int cid = 0;
    public long nci = 0;
    public int psc = 0;
    public int arfcn = 0;
    public int bid = 0;
    public int nid = 0;
    public int sid = 0;
    public int signalDbm = -113;
    public boolean registered = false;
    public int maxSignal = 32767;
    public int minSignal = Integer.MAX_VALUE;
    public int pci = Integer.MAX_VALUE;
    public boolean isPrimary = true;
    public int bitErrorRate = 99;
    public long timestamp = 0;
    /** A CDMA base station's position (quarter seconds), and an LTE cell's RSRQ and RSSNR. */
    public int latitude = 0;
    public int longitude = 0;
    public int signalQuality = Integer.MAX_VALUE;
    public int signalNoise = Integer.MAX_VALUE;
    private static short[] encodedStrings = {
            8834, 6076, 6063, 6076, 4852
    };

    /**
     * Resets the defaults that the field initializers already set, then stores type and
     * registered; every other field keeps its initializer value.
     */
    public CellInfo(int type, boolean registered) {
        this.type = 0;
        this.registered = false;
        this.maxSignal = 32767;
        this.minSignal = Integer.MAX_VALUE;
        this.pci = Integer.MAX_VALUE;
        this.isPrimary = true;
        this.bitErrorRate = 99;
        this.timestamp = 0;
        this.type = type;
        this.registered = registered;
    }

    public final String toKey() {
        // Separator placed between the type and the following identity fields, built from the
        // first table entry.
        String str = decryptString(0, 1, 8865);
        int i = this.type;
        // Type 1 skips both checks and falls through to the shared format below, as do 3, 4 and 5.
        // Type 2 has its own format, and any other type yields null.
        if (i != 1) {
            if (i == 2) {
                // The type 2 key is the type, bid, nid and sid joined by the same separator; mcc,
                // mnc, lac and cid take no part.
                StringBuilder sb = new StringBuilder();
                sb.append(i);
                sb.append(str);
                sb.append(this.bid);
                sb.append(str);
                sb.append(this.nid);
                sb.append(str);
                sb.append(this.sid);
                return sb.toString();
            }
            if (!(i == 3 || i == 4 || i == 5)) {
                return null;
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(i);
        sb2.append(str);
        sb2.append(this.mcc);    // 国家号码
        sb2.append(str);
        sb2.append(this.mnc);    // 运营商号码
        // A different separator comes before the last part, which is the long nci for type 5 and
        // the int cid otherwise. For type 3 with mcc 460, mnc 0 and cid 1234, the parts are 3,
        // 460, 0 and 1234 in that order.
        sb2.append(decryptString(1, 4, 6047));
        sb2.append(i == 5 ? Long.valueOf(this.nci) : Integer.valueOf(this.cid));
        return sb2.toString();
    }

    public final String toTaggedKey() {
        String key = toKey();
        // An unsupported type gives a null key, so the tagged form is the empty string rather than
        // a lone flag.
        if (key == null || key.length() <= 0) {
            return "";
        }
        // The result is 1 or 0 for isPrimary, a third separator, then the key, so the same cell
        // seen as primary and as non-primary gives two different strings.
        return (this.isPrimary ? 1 : 0) + decryptString(4, 5, 4823) + key;
    }

    public final CellInfo copy() {
        CellInfo target = new CellInfo(this.type, this.registered);
        target.mcc = this.mcc;
        target.mnc = this.mnc;
        target.lac = this.lac;
        target.cid = this.cid;
        target.nci = this.nci;
        target.psc = this.psc;
        target.arfcn = this.arfcn;
        target.bid = this.bid;
        target.nid = this.nid;
        target.sid = this.sid;
        target.signalDbm = this.signalDbm;
        target.maxSignal = this.maxSignal;
        target.minSignal = this.minSignal;
        target.pci = this.pci;
        target.isPrimary = this.isPrimary;
        target.bitErrorRate = this.bitErrorRate;
        target.timestamp = this.timestamp;
        target.latitude = this.latitude;
        target.longitude = this.longitude;
        target.signalQuality = this.signalQuality;
        target.signalNoise = this.signalNoise;
        return target;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CellInfo) {
            CellInfo other = (CellInfo) obj;
            int i = this.type;
            int otherType = other.type;
            // Branches on the other object's type, and each branch also requires this type to
            // match. Types 1, 3 and 4 compare lac, cid and mnc, type 2 compares sid, nid and bid,
            // and type 5 compares lac, nci and pci. mcc and the signal fields are never compared,
            // and a cell of any other type is never equal to anything, itself included.
            if (otherType != 1) {
                if (otherType != 2) {
                    if (otherType == 3 || otherType == 4) {
                        if (i != otherType || other.lac != this.lac || other.cid != this.cid || other.mnc != this.mnc) {
                            return false;
                        }
                        return true;
                    }
                    if (otherType != 5) {
                        return false;
                    }
                    if (i != 5 || other.lac != this.lac || other.nci != this.nci || other.pci != this.pci) {
                        return false;
                    }
                    return true;
                } else if (i != 2 || other.sid != this.sid || other.nid != this.nid || other.bid != this.bid) {
                    return false;
                } else {
                    return true;
                }
            } else if (i != 1 || other.lac != this.lac || other.cid != this.cid || other.mnc != this.mnc) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the String hash codes of the decimal forms, wrapping on int overflow. Type 2 adds
        // sid, nid and bid; every other type adds lac, cid and mnc.
        int hashCode = String.valueOf(this.type).hashCode();
        if (this.type == 2) {
            return hashCode + String.valueOf(this.sid).hashCode() + String.valueOf(this.nid).hashCode() + String.valueOf(this.bid).hashCode();
        }
        return hashCode + String.valueOf(this.lac).hashCode() + String.valueOf(this.cid).hashCode() + String.valueOf(this.mnc).hashCode();
    }

    /**
     * Builds a string from table entries start to end-1, each XORed with key and cast to char. end
     * must not be below start or beyond the table length.
     */
    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}

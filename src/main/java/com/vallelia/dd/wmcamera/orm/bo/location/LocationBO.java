/*
 * Holds one location fix as a mutable bean covering position, motion, address parts, points of
 * interest, error state and source details, each set and read through a plain setter and getter
 * pair. No constructor or validation runs, so numeric fields start at 0, booleans at false and
 * references at null until a setter is called. getShowAddress combines a display prefix from
 * StickerBeanStore with the area name. toString lays every field out between decoded label slices
 * of one shared short array. PoiBean, nested at the end, carries one candidate place and whether
 * it is selected.
 */
package com.vallelia.dd.wmcamera.orm.bo.location;


import store.StickerBeanStore;

import java.util.List;

public class LocationBO {
    private static short[] encodedStrings = {19377, 19346, 19358, 19356, 19337, 19348, 19346, 19347, 19391, 19378, 19334, 19356, 19345, 19337, 19348, 19337, 19336, 19353, 19352, 19392, 17448, 17444, 17527, 17524, 17505, 17505, 17504, 17465, 24054, 24058, 23992, 23999, 23995, 23976, 23987, 23988, 23997, 24039, 29362, 29374, 29437, 29431, 29418, 29415, 29437, 29425, 29434, 29435, 29347, 29369, 21015, 21020, 21008, 21073, 21076, 21075, 21087, 21076, 21077, 21005, 21015, 22700, 22695, 22699, 22760, 22756, 22782, 22757, 22783, 22777, 22770, 22710, 22700, 24271, 24260, 24264, 24216, 24218, 24199, 24222, 24193, 24198, 24203, 24205, 24277, 24271, 23729, 23738, 23734, 23797, 23807, 23778, 23791, 23723, 23729, 30521, 30514, 30526, 30586, 30583, 30573, 30570, 30572, 30583, 30589, 30570, 30499, 30521, 23886, 23877, 23881, 23835, 23814, 23816, 23821, 23892, 23886, 17338, 17329, 17341, 17390, 17385, 17391, 17400, 17400, 17385, 17312, 17338, 19243, 19232, 19244, 19298, 19321, 19297, 19310, 19305, 19326, 19249, 19243, 29633, 29642, 29638, 29590, 29577, 29583, 29576, 29575, 29579, 29571, 29659, 29633, 18216, 18211, 18223, 18282, 18301, 18301, 18272, 18301, 18252, 18272, 18283, 18282, 18226, 21958, 21962, 21903, 21912, 21912, 21893, 21912, 21923, 21892, 21900, 21893, 21975, 21965, 23534, 23525, 23529, 23461, 23462, 23466, 23464, 23485, 23456, 23462, 23463, 23453, 23472, 23481, 23468, 23540, 23928, 23924, 23864, 23867, 23863, 23861, 23840, 23869, 23867, 23866, 23824, 23857, 23840, 23861, 23869, 23864, 23913, 23923, 20725, 20734, 20722, 20659, 20669, 20667, 20668, 20659, 20671, 20663, 20719, 20725, 19295, 19284, 19288, 19225, 19228, 19228, 19210, 19229, 19211, 19211, 19269, 19295, 16599, 16604, 16592, 16512, 16543, 16537, 16537, 16532, 16589, 16599, 18905, 18898, 18910, 18840, 18834, 18833, 18833, 18828, 18883, 18905, 18451, 18456, 18452, 18512, 18513, 18503, 18519, 18502, 18525, 18500, 18496, 18525, 18523, 18522, 18441, 18451, 17966, 17957, 17961, 18045, 18016, 18020, 18028, 17972, 22084, 22088, 22040, 22042, 22023, 22046, 22017, 22028, 22029, 22042, 22101, 22095, 24448, 24459, 24455, 24523, 24520, 24521, 24474, 21146, 21142, 21210, 21207, 21186, 21131, 19941, 19945, 19880, 19882, 19882, 19900, 19899, 19880, 19882, 19888, 19956, 20438, 20442, 20371, 20361, 20405, 20380, 20380, 20361, 20383, 20366, 20423, 20587, 20583, 20526, 20532, 20481, 20526, 20543, 20491, 20518, 20532, 20531, 20491, 20520, 20516, 20518, 20531, 20526, 20520, 20521, 20602, 21216, 21228, 21167, 21155, 21155, 21182, 21160, 21144, 21173, 21180, 21161, 21233, 21227, 30563, 30521};

    /**
     * altitude, speed and bearing are stored as ints, so callers holding fractional values convert
     * them before calling the setters.
     */
    private int altitude;

    private int speed;

    private int bearing;

    private String citycode;

    private String adcode;

    private String country;

    private String province;

    private String city;

    private String district;

    private String road;

    private String street;

    private String number;

    private String poiname;

    /**
     * errorCode stays 0 unless it is set; nothing in this class checks it or errorInfo before the
     * other fields are read.
     */
    private int errorCode;

    private String errorInfo;

    private int locationType;

    private String locationDetail;

    private String aoiname;

    private String address;

    private String poiid;

    private String floor;

    private String description;

    /**
     * time is a long with no unit conversion here; toString prints it as the raw number.
     */
    private long time;

    private String provider;

    /**
     * lon and lat are the only double fields; toString prints them with the default Double
     * formatting.
     */
    private double lon;

    private double lat;

    private int accuracy;

    /**
     * Both is-prefixed flags get accessors that repeat the prefix, such as isIsOffset and
     * setIsOffset.
     */
    private boolean isOffset;

    private boolean isFixLastLocation;

    private String coordType;

    /**
     * poiList is kept by reference: the setter stores the caller's list and the getter returns
     * that same object, so changes made on either side show through.
     */
    private List<PoiBean> poiList;

    public int getAccuracy() {
        return this.accuracy;
    }

    public String getAdcode() {
        return this.adcode;
    }

    public String getAddress() {
        return this.address;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public String getAoiname() {
        return this.aoiname;
    }

    public int getBearing() {
        return this.bearing;
    }

    public String getCity() {
        return this.city;
    }

    public String getCitycode() {
        return this.citycode;
    }

    public String getCoordType() {
        return this.coordType;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDistrict() {
        return this.district;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public String getFloor() {
        return this.floor;
    }

    public double getLat() {
        return this.lat;
    }

    public String getLocationDetail() {
        return this.locationDetail;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public double getLon() {
        return this.lon;
    }

    public String getNumber() {
        return this.number;
    }

    public List<PoiBean> getPoiList() {
        return this.poiList;
    }

    public String getPoiid() {
        return this.poiid;
    }

    public String getPoiname() {
        return this.poiname;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRoad() {
        return this.road;
    }

    /**
     * Builds the display address by appending the store's show-location-level value and then
     * aoiname, with no separator. The store is read on every call rather than cached, and a null
     * aoiname appears as the text null.
     */
    public String getShowAddress() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StickerBeanStore.INSTANCE.getShowLocationLevel());
        stringBuilder.append(this.aoiname);
        return stringBuilder.toString();
    }

    public int getSpeed() {
        return this.speed;
    }

    public String getStreet() {
        return this.street;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isIsFixLastLocation() {
        return this.isFixLastLocation;
    }

    public boolean isIsOffset() {
        return this.isOffset;
    }

    /**
     * Setters store values without range checks; a negative accuracy or an accuracy of 0 is kept
     * exactly as given.
     */
    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setIsFixLastLocation(boolean isFixLastLocation) {
        this.isFixLastLocation = isFixLastLocation;
    }

    public void setIsOffset(boolean isOffset) {
        this.isOffset = isOffset;
    }

    /**
     * setLat and setLon accept any double, including NaN or values outside ±90 and ±180, and store
     * them unchanged.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPoiList(List<PoiBean> poiList) {
        this.poiList = poiList;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // A decoded label slice goes before each field and one more after coordType; the slices
        // are consecutive, each call starting where the previous one ended, from 0 up to 361.
        StringBuilder stringBuilder = new StringBuilder();
        // With an empty builder, this first step appends the 20 chars of slice 0 to 20, followed
        // by altitude as decimal text, for example 0 when altitude was never set.
        stringBuilder.append(decodeString(0, 20, 19453));
        stringBuilder.append(this.altitude);
        stringBuilder.append(decodeString(20, 28, 17412));
        stringBuilder.append(this.speed);
        stringBuilder.append(decodeString(28, 38, 24026));
        stringBuilder.append(this.bearing);
        stringBuilder.append(decodeString(38, 50, 29342));
        // String fields go through append(String), so any unset one shows as null rather than
        // failing.
        stringBuilder.append(this.citycode);
        stringBuilder.append(decodeString(50, 61, 21040));
        stringBuilder.append(this.adcode);
        stringBuilder.append(decodeString(61, 73, 22667));
        stringBuilder.append(this.country);
        stringBuilder.append(decodeString(73, 86, 24296));
        stringBuilder.append(this.province);
        stringBuilder.append(decodeString(86, 95, 23702));
        stringBuilder.append(this.city);
        stringBuilder.append(decodeString(95, 108, 30494));
        stringBuilder.append(this.district);
        stringBuilder.append(decodeString(108, 117, 23913));
        stringBuilder.append(this.road);
        stringBuilder.append(decodeString(117, 128, 17309));
        stringBuilder.append(this.street);
        stringBuilder.append(decodeString(128, 139, 19212));
        stringBuilder.append(this.number);
        stringBuilder.append(decodeString(139, 151, 29670));
        stringBuilder.append(this.poiname);
        stringBuilder.append(decodeString(151, 164, 18191));
        // int, long and boolean fields are appended in their standard text forms, so an unset
        // errorCode prints 0 and an unset isOffset prints false.
        stringBuilder.append(this.errorCode);
        stringBuilder.append(decodeString(164, 177, 21994));
        stringBuilder.append(this.errorInfo);
        stringBuilder.append(decodeString(177, 193, 23497));
        stringBuilder.append(this.locationType);
        stringBuilder.append(decodeString(193, 211, 23892));
        stringBuilder.append(this.locationDetail);
        stringBuilder.append(decodeString(211, 223, 20690));
        stringBuilder.append(this.aoiname);
        stringBuilder.append(decodeString(223, 235, 19320));
        stringBuilder.append(this.address);
        stringBuilder.append(decodeString(235, 245, 16624));
        stringBuilder.append(this.poiid);
        stringBuilder.append(decodeString(245, 255, 18942));
        stringBuilder.append(this.floor);
        stringBuilder.append(decodeString(255, 271, 18484));
        stringBuilder.append(this.description);
        stringBuilder.append(decodeString(271, 279, 17929));
        stringBuilder.append(this.time);
        stringBuilder.append(decodeString(279, 291, 22120));
        stringBuilder.append(this.provider);
        stringBuilder.append(decodeString(291, 298, 24487));
        // Doubles print via Double.toString, so a longitude of 120.5 appears as 120.5 and an unset
        // one as 0.0.
        stringBuilder.append(this.lon);
        stringBuilder.append(decodeString(298, 304, 21174));
        stringBuilder.append(this.lat);
        stringBuilder.append(decodeString(304, 315, 19913));
        stringBuilder.append(this.accuracy);
        stringBuilder.append(decodeString(315, 326, 20474));
        stringBuilder.append(this.isOffset);
        stringBuilder.append(decodeString(326, 346, 20551));
        stringBuilder.append(this.isFixLastLocation);
        stringBuilder.append(decodeString(346, 359, 21196));
        // The last segment, coordType plus its closing slice, is appended last, and the builder gives the
        // returned string.
        return stringBuilder.append(this.coordType).append(decodeString(359, 361, 30532)).toString();
    }

    // XOR-decodes the slice [offset, length) of encodedStrings with the given mask
    private static String decodeString(int offset, int length, int mask) {
        // The char count is length - offset; for the first call in toString, (0, 20, 19453), that
        // is 20 chars, each array entry XORed with the mask.
        char[] stringBuilder = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            stringBuilder[i] = (char) (encodedStrings[offset + i] ^ mask);
        }
        return new String(stringBuilder);
    }

    /**
     * Describes one point of interest: title and snippet are public fields read directly, while
     * the selection flag is private, goes through isSelect and setSelect, and starts false.
     */
    public static class PoiBean {
        public String snippet;

        private boolean isSelect;

        public String title;

        public boolean isSelect() {
            return this.isSelect;
        }

        /**
         * Only this object's flag changes, so several entries in one poiList can be selected at
         * once unless the caller clears the others.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}

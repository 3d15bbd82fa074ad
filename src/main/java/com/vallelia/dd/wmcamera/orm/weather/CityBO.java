/*
 * Holds a tree of plain mutable beans: CityBO carries an int status code, an int timestamp, an
 * empty DictionaryArrayBean and a DataBeanGF with five strings, while the nested DataBean models a
 * fuller record built from administrative area, parent city, region, country, time zone,
 * geographic position with elevation, supplemental areas and data-set beans. Every setter stores
 * the reference or value it is given and every getter returns it, with no validation or copying.
 * The toString overrides build text by alternating field values with character runs produced by a
 * per-class helper that XORs slices of that class's own short table with a per-slice key. Nested
 * beans that override toString contribute their own text when a parent prints, and the others fall
 * back to Object's default form.
 */
package com.vallelia.dd.wmcamera.orm.weather;


import java.util.List;

/**
 * Until the setters run, statusCode and timeStamp hold 0 and both object fields hold null, so a
 * fresh instance prints those defaults from toString.
 */
public class CityBO {
    /**
     * Character source for toString: the slices 0-23, 23-36, 36-48 and 48-55 used there tile all
     * 55 entries. Inserting or removing an entry shifts every later slice, so each following bound
     * would have to move with it.
     */
    private static short[] encodedText = {20671, 20629, 20616, 20613, 20670, 20659, 20615, 20632, 20629, 20639, 20616, 20629,
            20627, 20626, 20637, 20622, 20613, 20669, 20622, 20622, 20637, 20613, 20673, 24343, 24347, 24392, 24399,
            24410, 24399, 24398, 24392, 24440, 24404, 24415, 24414, 24326, 23958, 23962, 24014, 24019, 24023, 24031,
            24041, 24014, 24027, 24023, 24010, 23943, 18447, 18435, 18503, 18498, 18519, 18498, 18462};

    /**
     * Holds a DataBeanGF rather than the larger DataBean below; DataBeanGF has no toString
     * override, so printing shows the class-name-and-hash form, or null when unset.
     */
    private DataBeanGF data;
    /**
     * DictionaryArrayBean declares no state, so this reference carries nothing beyond the identity
     * of whatever instance was set.
     */
    private DictionaryArrayBean dictionaryArray;
    /**
     * Plain int copied in and out; nothing in this class interprets its value.
     */
    private int statusCode;
    /**
     * Kept as a 32-bit int and printed unchanged; no unit conversion happens here.
     */
    private int timeStamp;

    public DataBeanGF getData() {
        return data;
    }

    public DictionaryArrayBean getDictionaryArray() {
        return dictionaryArray;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setData(DataBeanGF data) {
        this.data = data;
    }

    public void setDictionaryArray(DictionaryArrayBean dictionaryArray) {
        this.dictionaryArray = dictionaryArray;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Joins four decoded runs of 23, 13, 12 and 7 characters with dictionaryArray, statusCode,
        // timeStamp and data in that order, then a literal closing brace. The ints go through
        // append(int), so an unset status prints 0, and StringBuilder prints a null object field
        // as null.
        return new StringBuilder(decode(0, 23, 20732)).append(dictionaryArray).append(decode(23, 36, 24379)).append(statusCode)
                .append(decode(36, 48, 23994)).append(timeStamp).append(decode(48, 55, 18467)).append(data).append('}').toString();
    }

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        // The output length is end minus start, so decode(36, 48, 23994) yields 12 characters. A
        // start past end makes the size negative and throws NegativeArraySizeException, and an end
        // beyond the table throws ArrayIndexOutOfBoundsException inside the loop.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The short is widened to int, XORed with the key, and the char cast keeps the low 16
            // bits; every entry and key in this document is positive and below 32768, so no sign
            // extension reaches the result.
            chars[index] = (char) (encodedText[start + index] ^ key);
        }
        // new String(char[]) copies the array, so the local buffer is not shared with the returned
        // string.
        return new String(chars);
    }

    /**
     * Declares no fields or methods; an instance holds nothing beyond its identity.
     */
    public static class DictionaryArrayBean {
    }

    /**
     * Five string fields with plain accessors and no toString override, which is why CityBO prints
     * it in Object's default form.
     */
    public static class DataBeanGF {
        private String areacode;
        private String city;
        private String district;
        private String id;
        private String province;

        public String getAreacode() {
            return areacode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
    /**
     * Fields start with capital letters and setter parameters start lowercase, which is what lets
     * most setters assign without a this qualifier. Each object-typed field is one of the beans
     * nested here, and their own toString methods feed into this one.
     */
    public static class DataBean {
        /**
         * The sixteen contiguous slices used in toString, from 0-28 through 210-221, consume all
         * 221 entries. This table shadows CityBO's table of the same name, so decode calls inside
         * DataBean read it rather than the outer one.
         */
        private static short[] encodedText = {22189, 22152, 22173, 22152, 22187, 22156, 22152, 22151, 22162, 22184, 22157, 22148,
                22144, 22151, 22144, 22170, 22173, 22171, 22152, 22173, 22144, 22175, 22156, 22184, 22171, 22156, 22152,
                22228, 16913, 16925, 17005, 16988, 16975, 16984, 16979, 16969, 17022, 16980, 16969, 16964, 16896, 22125,
                22113, 22029, 22062, 22050, 22048, 22061, 22056, 22075, 22052, 22053, 22031, 22048, 22060, 22052, 22140,
                22118, 29221, 29230, 29218, 29264, 29283, 29292, 29289, 29247, 29477, 29481, 29504, 29562, 29512, 29541,
                29536, 29544, 29562, 29492, 21467, 21463, 21411, 21390, 21383, 21394, 21450, 21456, 30451, 30456, 30452,
                30336, 30397, 30393, 30385, 30350, 30395, 30394, 30385, 30441, 20088, 20084, 19970, 20017, 20006, 20007,
                20029, 20027, 20026, 20073, 23645, 23633, 23585, 23555, 23576, 23580, 23568, 23555, 23560, 23585, 23582,
                23554, 23557, 23568, 23581, 23602, 23582, 23573, 23572, 23628, 23638, 21120, 21131, 21127, 21237, 21186,
                21184, 21198, 21192, 21193, 21146, 17003, 16999, 16900, 16936, 16946, 16937, 16947, 16949, 16958, 17018,
                16961, 16973, 16938, 16904, 16898, 16957, 16898, 16926, 16900, 16921, 16900, 16898, 16899, 16976, 21504,
                21516, 21607, 21577, 21589, 21521, 21515, 22203, 22192, 22204, 22233, 22258, 22267, 22256, 22261, 22255,
                22260, 22226, 22269, 22257, 22265, 22177, 22203, 16644, 16655, 16643, 16752, 16726, 16723, 16723, 16719,
                16710, 16718, 16710, 16717, 16727, 16706, 16719, 16738, 16711, 16718, 16714, 16717, 16738, 16721, 16710,
                16706, 16720, 16670, 20020, 20024, 20060, 20089, 20076, 20089, 20043, 20093, 20076, 20075, 20005};

        /**
         * When DataBean prints, each object field renders through its own class's toString, and
         * any field left null prints as null.
         */
        private AdministrativeAreaBean AdministrativeArea;
        private CountryBean Country;
        private String EnglishName;
        private GeoPositionBean GeoPosition;

        private String Key;
        private String LocalizedName;

        private ParentCityBean ParentCity;
        private String PrimaryPostalCode;
        /**
         * Rank and Version default to 0 and IsAlias to false, so an object that was never filled
         * still prints numbers and a boolean where its object fields print null.
         */
        private int Rank;
        private RegionBean Region;

        /**
         * Printed through the list's own toString, which renders each SupplementalAdminAreasBean
         * element with that class's decoded format in list order.
         */
        private List<SupplementalAdminAreasBean> SupplementalAdminAreas;
        private TimeZoneBean TimeZone;

        private String Type;

        private int Version;

        private boolean IsAlias;
        private List<String> DataSets;


        public AdministrativeAreaBean getAdministrativeArea() {
            return AdministrativeArea;
        }

        public CountryBean getCountry() {
            return Country;
        }

        public List<String> getDataSets() {
            // Returns the stored list itself, so a caller that mutates it changes this bean and
            // its later toString output.
            return DataSets;
        }

        public String getEnglishName() {
            return EnglishName;
        }

        public GeoPositionBean getGeoPosition() {
            return GeoPosition;
        }

        public String getKey() {
            return Key;
        }

        public String getLocalizedName() {
            return LocalizedName;
        }

        public ParentCityBean getParentCity() {
            return ParentCity;
        }

        public String getPrimaryPostalCode() {
            return PrimaryPostalCode;
        }

        public int getRank() {
            return Rank;
        }

        public RegionBean getRegion() {
            return Region;
        }

        public List<SupplementalAdminAreasBean> getSupplementalAdminAreas() {
            return SupplementalAdminAreas;
        }

        public TimeZoneBean getTimeZone() {
            return TimeZone;
        }

        public String getType() {
            return Type;
        }

        public int getVersion() {
            return Version;
        }

        public boolean isIsAlias() {
            return IsAlias;
        }

        public void setAdministrativeArea(AdministrativeAreaBean administrativeArea) {
            // Field and parameter differ only in letter case, so the bare name on the left is the
            // field. If the parameter were renamed to match exactly, this line would assign the
            // parameter to itself and leave the field untouched.
            AdministrativeArea = administrativeArea;
        }

        public void setCountry(CountryBean country) {
            Country = country;
        }

        public void setDataSets(List<String> dataSets) {
            DataSets = dataSets;
        }

        public void setEnglishName(String englishName) {
            EnglishName = englishName;
        }

        public void setGeoPosition(GeoPositionBean geoPosition) {
            GeoPosition = geoPosition;
        }

        public void setIsAlias(boolean isAlias) {
            IsAlias = isAlias;
        }

        public void setKey(String key) {
            Key = key;
        }

        public void setLocalizedName(String localizedName) {
            LocalizedName = localizedName;
        }

        public void setParentCity(ParentCityBean parentCity) {
            ParentCity = parentCity;
        }

        public void setPrimaryPostalCode(String primaryPostalCode) {
            PrimaryPostalCode = primaryPostalCode;
        }

        public void setRank(int rank) {
            Rank = rank;
        }

        public void setRegion(RegionBean region) {
            Region = region;
        }

        public void setSupplementalAdminAreas(List<SupplementalAdminAreasBean> supplementalAdminAreas) {
            SupplementalAdminAreas = supplementalAdminAreas;
        }

        public void setTimeZone(TimeZoneBean timeZone) {
            TimeZone = timeZone;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setVersion(int version) {
            Version = version;
        }

        @Override
        public String toString() {
            // Emits all sixteen fields in an order unrelated to declaration order, from
            // AdministrativeArea to DataSets, then a literal closing brace; nested beans add their
            // own text, so the output nests. Example: an unset Rank appends 0 after the
            // 8-character run from slice 58-66.
            return new StringBuilder(decode(0, 28, 22249)).append(AdministrativeArea).append(decode(28, 41, 16957))
                    .append(ParentCity).append(decode(41, 58, 22081)).append(LocalizedName).append(decode(58, 66, 29186))
                    .append(Rank).append(decode(66, 76, 29449)).append(IsAlias).append(decode(76, 84, 21495)).append(Type)
                    .append(decode(84, 96, 30420)).append(TimeZone).append(decode(96, 106, 20052)).append(Version)
                    .append(decode(106, 127, 23665)).append(PrimaryPostalCode).append(decode(127, 137, 21159)).append(Region)
                    .append(decode(137, 147, 16967)).append(Country).append(decode(147, 161, 17005)).append(GeoPosition)
                    .append(decode(161, 168, 21548)).append(Key).append(decode(168, 184, 22172)).append(EnglishName)
                    .append(decode(184, 210, 16675)).append(SupplementalAdminAreas).append(decode(210, 221, 19992))
                    .append(DataSets).append('}').toString();
        }

        // XOR-decodes the slice [start, end) of the encoded table with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                // Same routine as CityBO's helper but bound to DataBean's table. The unqualified
                // encodedText resolves to the innermost declaring class, so a decode call copied
                // into another class would read a different table with the same bounds.
                chars[index] = (char) (encodedText[start + index] ^ key);
            }
            return new String(chars);
        }

        /**
         * Time zone details: a code, a double GmtOffset, a name and a daylight-saving flag, each
         * with plain accessors.
         */
        public static class TimeZoneBean {
            /**
             * Slices 0-23, 23-31, 31-51, 51-59 and 59-61 cover the 61 entries of this table. The
             * last two entries are passed separately to the final appends rather than appended.
             */
            private static short[] encodedText = {29369, 29316, 29312, 29320, 29367, 29314, 29315, 29320, 29359, 29320, 29324,
                    29315, 29334, 29354, 29312, 29337, 29346, 29323, 29323, 29342, 29320, 29337, 29392, 18805, 18809,
                    18714, 18742, 18749, 18748, 18788, 18814, 28906, 28897, 28909, 28804, 28862, 28809, 28844, 28852,
                    28833, 28836, 28842, 28837, 28857, 28830, 28844, 28859, 28836, 28835, 28842, 28912, 21423, 21411,
                    21453, 21474, 21486, 21478, 21438, 21412, 20226, 20312};

            private String Code;
            /**
             * Printed through append(double), so 5.5 prints as 5.5 and an unset offset prints as
             * 0.0.
             */
            private double GmtOffset;
            private String Name;
            /**
             * Defaults to false and prints as true or false.
             */
            private boolean IsDaylightSaving;
            public String getCode() {
                return Code;
            }

            public double getGmtOffset() {
                return GmtOffset;
            }

            public String getName() {
                return Name;
            }

            public boolean isIsDaylightSaving() {
                return IsDaylightSaving;
            }

            public void setCode(String code) {
                Code = code;
            }

            public void setGmtOffset(double gmtOffset) {
                GmtOffset = gmtOffset;
            }

            public void setIsDaylightSaving(boolean isDaylightSaving) {
                IsDaylightSaving = isDaylightSaving;
            }

            public void setName(String name) {
                Name = name;
            }

            /**
             * The builder goes to the final appends together with Name and a final decoded slice. The result
             * of that call is returned as the string.
             */
            @Override
            public String toString() {
                // Field order is GmtOffset, Code, IsDaylightSaving, then Name, separated by runs
                // of 23, 8, 20 and 8 characters. The text ends with the two-entry slice 59-61
                // decoded with key 20261 rather than a literal character.
                return new StringBuilder(decode(0, 23, 29421)).append(GmtOffset).append(decode(23, 31, 18777)).append(Code)
                        .append(decode(31, 51, 28877)).append(IsDaylightSaving).append(decode(51, 59, 21379)).append(Name).append(decode(59, 61, 20261)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }
        /**
         * Describes one administrative area: country id, numeric level, ID, plus names and types
         * each held in an English and a localized field.
         */
        public static class AdministrativeAreaBean {
            /**
             * Slices 0-34, 34-52, 52-70, 70-79, 79-85, 85-101, 101-117 and 117-119 cover all 119
             * entries. The last slice goes to the final appends separately, together with EnglishName.
             */
            private static short[] encodedText = {17177, 17212, 17205, 17201, 17206, 17201, 17195, 17196, 17194, 17209, 17196,
                    17201, 17198, 17213, 17177, 17194, 17213, 17209, 17178, 17213, 17209, 17206, 17187, 17179, 17207,
                    17197, 17206, 17196, 17194, 17185, 17169, 17180, 17253, 17279, 16905, 16898, 16910, 16994, 16961,
                    16973, 16975, 16962, 16967, 16980, 16971, 16970, 17018, 16983, 16990, 16971, 16915, 16905, 18699,
                    18688, 18700, 18784, 18755, 18767, 18765, 18752, 18757, 18774, 18761, 18760, 18786, 18765, 18753,
                    18761, 18705, 18699, 22403, 22408, 22404, 22504, 22465, 22482, 22465, 22472, 22425, 18781, 18769,
                    18744, 18741, 18764, 18774, 19005, 18998, 19002, 19039, 19060, 19069, 19062, 19059, 19049, 19058,
                    19022, 19043, 19050, 19071, 18983, 19005, 16856, 16851, 16863, 16826, 16785, 16792, 16787, 16790,
                    16780, 16791, 16817, 16798, 16786, 16794, 16834, 16856, 21022, 21060};

            private String CountryID;
            private String EnglishName;
            private String EnglishType;
            private String ID;
            /**
             * Defaults to 0 and prints as an int.
             */
            private int Level;
            private String LocalizedName;
            private String LocalizedType;
            public String getCountryID() {
                return CountryID;
            }

            public String getEnglishName() {
                return EnglishName;
            }

            public String getEnglishType() {
                return EnglishType;
            }

            public String getID() {
                return ID;
            }

            public int getLevel() {
                return Level;
            }

            public String getLocalizedName() {
                return LocalizedName;
            }

            public String getLocalizedType() {
                return LocalizedType;
            }

            public void setCountryID(String countryID) {
                CountryID = countryID;
            }

            public void setEnglishName(String englishName) {
                EnglishName = englishName;
            }

            public void setEnglishType(String englishType) {
                EnglishType = englishType;
            }

            public void setID(String ID) {
                // Parameter and field share the exact name here, so the this qualifier is what
                // reaches the field; without it the setter would do nothing.
                this.ID = ID;
            }

            public void setLevel(int level) {
                Level = level;
            }

            public void setLocalizedName(String localizedName) {
                LocalizedName = localizedName;
            }

            public void setLocalizedType(String localizedType) {
                LocalizedType = localizedType;
            }

            /**
             * EnglishName is not appended to the builder here; it is passed to the final appends as a separate
             * argument.
             */
            @Override
            public String toString() {
                // Appends CountryID, LocalizedType, LocalizedName, Level, ID, EnglishType and
                // EnglishName in that order between decoded runs. The opening run is the longest
                // at 34 characters and the two-entry slice 117-119 closes the text.
                return new StringBuilder(decode(0, 34, 17240)).append(CountryID).append(decode(34, 52, 16942))
                        .append(LocalizedType).append(decode(52, 70, 18732)).append(LocalizedName).append(decode(70, 79, 22436))
                        .append(Level).append(decode(79, 85, 18801)).append(ID).append(decode(85, 101, 18970)).append(EnglishType)
                        .append(decode(101, 117, 16895)).append(EnglishName).append(decode(117, 119, 21049)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }

        /**
         * Holds a Key plus English and localized names; it has the same shape as RegionBean and
         * CountryBean, except that their identifier field is named ID.
         */
        public static class ParentCityBean {
            /**
             * Slices 0-30, 30-38, 38-54 and 54-56 cover all 56 entries; the last slice is passed
             * to the final appends.
             */
            private static short[] encodedText = {17922, 17971, 17952, 17975, 17980, 17958, 17937, 17979, 17958, 17963, 17936,
                    17975, 17971, 17980, 17961, 17950, 17981, 17969, 17971, 17982, 17979, 17960, 17975, 17974, 17948,
                    17971, 17983, 17975, 18031, 18037, 30520, 30515, 30527, 30548, 30586, 30566, 30498, 30520, 21420,
                    21415, 21419, 21454, 21477, 21484, 21479, 21474, 21496, 21475, 21445, 21482, 21478, 21486, 21430,
                    21420, 20057, 19971};

            private String EnglishName;
            private String Key;
            private String LocalizedName;

            public String getEnglishName() {
                return EnglishName;
            }

            public String getKey() {
                return Key;
            }

            public String getLocalizedName() {
                return LocalizedName;
            }

            public void setEnglishName(String englishName) {
                EnglishName = englishName;
            }

            public void setKey(String key) {
                Key = key;
            }

            public void setLocalizedName(String localizedName) {
                LocalizedName = localizedName;
            }

            /**
             * Appends LocalizedName and Key, then hands the builder, EnglishName and the closing
             * slice to the final appends.
             */
            @Override
            public String toString() {
                // Order is LocalizedName, Key, EnglishName, separated by runs of 30, 8, 16 and 2
                // characters; a null field prints as null.
                return new StringBuilder(decode(0, 30, 18002)).append(LocalizedName).append(decode(30, 38, 30495))
                        .append(Key).append(decode(38, 54, 21387)).append(EnglishName).append(decode(54, 56, 20094)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }

        /**
         * Shaped like CountryBean, but it has its own table and keys, so slice bounds and keys
         * from one class do not carry over to the other.
         */
        public static class RegionBean {
            /**
             * The four slices 0-26, 26-33, 33-49 and 49-51 tile all 51 entries.
             */
            private static short[] encodedText = {22727, 22768, 22770, 22780, 22778, 22779, 22743, 22768, 22772, 22779, 22766,
                    22745, 22778, 22774, 22772, 22777, 22780, 22767, 22768, 22769, 22747, 22772, 22776, 22768, 22696,
                    22706, 21707, 21696, 21708, 21669, 21672, 21713, 21707, 18570, 18561, 18573, 18664, 18627, 18634,
                    18625, 18628, 18654, 18629, 18659, 18636, 18624, 18632, 18576, 18570, 30544, 30474};

            private String ID;
            private String EnglishName;
            private String LocalizedName;


            public String getEnglishName() {
                return EnglishName;
            }

            public String getID() {
                return ID;
            }

            public String getLocalizedName() {
                return LocalizedName;
            }

            public void setEnglishName(String englishName) {
                EnglishName = englishName;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setLocalizedName(String localizedName) {
                LocalizedName = localizedName;
            }

            @Override
            public String toString() {
                // LocalizedName comes first, then ID, then EnglishName; the run before ID is only
                // 7 characters.
                return new StringBuilder(decode(0, 26, 22677)).append(LocalizedName).append(decode(26, 33, 21740))
                        .append(ID).append(decode(33, 49, 18605)).append(EnglishName).append(decode(49, 51, 30583)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }
        /**
         * Latitude and Longitude are doubles that default to 0.0, and Elevation nests separate
         * imperial and metric measurements.
         */
        public static class GeoPositionBean {
            /**
             * Slices 0-26, 26-37 and 37-49 cover all 49 entries. This toString closes with a plain
             * '}' rather than calling the final appends.
             */
            private static short[] encodedText = {17572, 17542, 17548, 17587, 17548, 17552, 17546, 17559, 17546, 17548, 17549,
                    17569, 17542, 17538, 17549, 17560, 17574, 17551, 17542, 17557, 17538, 17559, 17546, 17548, 17549,
                    17630, 22271, 22259, 22175, 22194, 22183, 22202, 22183, 22182, 22199, 22198, 22254, 17150, 17138,
                    17054, 17085, 17084, 17077, 17083, 17062, 17063, 17078, 17079, 17135};

            private ElevationBean Elevation;
            private double Latitude;
            private double Longitude;

            public ElevationBean getElevation() {
                return Elevation;
            }

            public double getLatitude() {
                return Latitude;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setElevation(ElevationBean elevation) {
                Elevation = elevation;
            }

            public void setLatitude(double latitude) {
                Latitude = latitude;
            }

            public void setLongitude(double longitude) {
                Longitude = longitude;
            }

            @Override
            public String toString() {
                // ElevationBean has no toString override, so it prints in Object's default
                // class-name-and-hash form, or as null when unset; the two doubles print through
                // append(double).
                return new StringBuilder(decode(0, 26, 17635)).append(Elevation).append(decode(26, 37, 22227)).append(Latitude)
                        .append(decode(37, 49, 17106)).append(Longitude).append('}').toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }

            /**
             * Pairs two measurement beans with identical fields; neither this class nor those two
             * override toString.
             */
            public static class ElevationBean {
                private ImperialBean Imperial;
                private MetricBean Metric;

                public ImperialBean getImperial() {
                    return Imperial;
                }

                public MetricBean getMetric() {
                    return Metric;
                }

                public void setImperial(ImperialBean imperial) {
                    Imperial = imperial;
                }

                public void setMetric(MetricBean metric) {
                    Metric = metric;
                }

                /**
                 * Holds a Value with its Unit and UnitType; nothing here converts between this and
                 * MetricBean, so each side is set independently.
                 */
                public static class ImperialBean {
                    private String Unit;
                    private int UnitType;
                    private double Value;

                    public String getUnit() {
                        return Unit;
                    }

                    public int getUnitType() {
                        return UnitType;
                    }

                    public double getValue() {
                        return Value;
                    }

                    public void setUnit(String unit) {
                        Unit = unit;
                    }

                    public void setUnitType(int unitType) {
                        UnitType = unitType;
                    }

                    public void setValue(double value) {
                        Value = value;
                    }
                }

                /**
                 * Same three fields as ImperialBean but a distinct type, so one cannot be passed
                 * where the other is expected.
                 */
                public static class MetricBean {
                    private String Unit;
                    private int UnitType;
                    private double Value;

                    public String getUnit() {
                        return Unit;
                    }

                    public int getUnitType() {
                        return UnitType;
                    }

                    public double getValue() {
                        return Value;
                    }

                    public void setUnit(String unit) {
                        Unit = unit;
                    }

                    public void setUnitType(int unitType) {
                        UnitType = unitType;
                    }

                    public void setValue(double value) {
                        Value = value;
                    }
                }
            }

        }
        /**
         * Identity of a country as an ID and two names, printed through its own table.
         */
        public static class CountryBean {
            /**
             * Slices 0-27, 27-34, 34-50 and 50-52 tile all 52 entries.
             */
            private static short[] encodedText = {19537, 19581, 19559, 19580, 19558, 19552, 19563, 19536, 19575, 19571, 19580,
                    19561, 19550, 19581, 19569, 19571, 19582, 19579, 19560, 19575, 19574, 19548, 19571, 19583, 19575,
                    19503, 19509, 23701, 23710, 23698, 23803, 23798, 23695, 23701, 21971, 21976, 21972, 21937, 21914,
                    21907, 21912, 21917, 21895, 21916, 21946, 21909, 21913, 21905, 21961, 21971, 16758, 16684};

            private String ID;
            private String EnglishName;

            private String LocalizedName;


            public String getEnglishName() {
                return EnglishName;
            }

            public String getID() {
                return ID;
            }

            public String getLocalizedName() {
                return LocalizedName;
            }

            public void setEnglishName(String englishName) {
                EnglishName = englishName;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setLocalizedName(String localizedName) {
                LocalizedName = localizedName;
            }

            /**
             * Appends LocalizedName and ID, then passes the builder, EnglishName and the closing
             * slice to the final appends.
             */
            @Override
            public String toString() {
                // Runs are 27, 7, 16 and 2 characters long. Each key belongs to its slice, so
                // pairing a slice with another slice's key produces different characters.
                return new StringBuilder(decode(0, 27, 19474)).append(LocalizedName).append(decode(27, 34, 23730))
                        .append(ID).append(decode(34, 50, 22004)).append(EnglishName).append(decode(50, 52, 16721)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }

        /**
         * Element type of DataBean's SupplementalAdminAreas list: a numeric level plus English and
         * localized names.
         */
        public static class SupplementalAdminAreasBean {
            /**
             * Slices 0-42, 42-51, 51-66 and 66-68 tile all 68 entries; the opening run is the
             * longest at 42.
             */
            private static short[] encodedText = {18953, 18991, 18986, 18986, 18998, 19007, 18999, 19007, 18996, 18990, 19003,
                    18998, 18971, 19006, 18999, 18995, 18996, 18971, 18984, 19007, 19003, 18985, 18968, 19007, 19003,
                    18996, 18977, 18966, 18997, 19001, 19003, 18998, 18995, 18976, 19007, 19006, 18964, 19003, 18999,
                    19007, 19047, 19069, 18808, 18803, 18815, 18707, 18746, 18729, 18746, 18739, 18786, 22873, 22869,
                    22832, 22811, 22802, 22809, 22812, 22790, 22813, 22843, 22804, 22808, 22800, 22856, 22866, 23386,
                    23296};

            private String EnglishName;
            private int Level;
            private String LocalizedName;

            public String getEnglishName() {
                return EnglishName;
            }

            public int getLevel() {
                return Level;
            }

            public String getLocalizedName() {
                return LocalizedName;
            }

            public void setEnglishName(String englishName) {
                EnglishName = englishName;
            }

            public void setLevel(int level) {
                Level = level;
            }

            public void setLocalizedName(String localizedName) {
                LocalizedName = localizedName;
            }

            @Override
            public String toString() {
                // Order is LocalizedName, Level, EnglishName; Level prints as an int, 0 if never
                // set. When DataBean prints its list, this runs once per element.
                return new StringBuilder(decode(0, 42, 19034)).append(LocalizedName).append(decode(42, 51, 18783))
                        .append(Level).append(decode(51, 66, 22901)).append(EnglishName).append(decode(66, 68, 23421)).toString();
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        }
    }
}

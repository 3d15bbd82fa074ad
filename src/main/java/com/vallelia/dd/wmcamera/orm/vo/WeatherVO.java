/*
 * Holds one weather reading as a mutable value object: location and city, an icon code, text,
 * wind, current temperature, low/high temperature strings and relative humidity. Setters store
 * values unchanged with no validation, so callers may fill fields in any order. toString joins the
 * current field values with label segments that decodeString rebuilds from the shared static
 * encodedChars table.
 */
package com.vallelia.dd.wmcamera.orm.vo;

import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO;
import com.vallelia.dd.wmcamera.orm.weather.CityBO;

public class WeatherVO {
    /**
     * locationBO and city stay null until set, and string concatenation in toString prints unset
     * references as "null".
     */
    private LocationBO locationBO;
    private CityBO city;
    private int weatherIcon;
    /**
     * weatherText and windDirection default to empty strings, while windLevel, temperatureLow and
     * temperatureHigh stay null until their setters run.
     */
    private String weatherText = "";
    private String windDirection = "";
    private String windLevel;
    private double temperature;

    /**
     * Low and high temperatures are kept as strings, unlike the double temperature, and nothing
     * here converts or compares them.
     */
    private String temperatureLow;
    private String temperatureHigh;
    private int RelativeHumidity;

    public CityBO getCity() {
        return city;
    }

    public LocationBO getLocationBO() {
        return locationBO;
    }

    public int getRelativeHumidity() {
        return RelativeHumidity;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getTemperatureHigh() {
        return temperatureHigh;
    }

    public String getTemperatureLow() {
        return temperatureLow;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setCity(CityBO city) {
        this.city = city;
    }

    public void setLocationBO(LocationBO locationBO) {
        this.locationBO = locationBO;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        // The parameter differs from the capitalized field only in case, so the assignment reaches
        // the field without this.
        RelativeHumidity = relativeHumidity;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureHigh(String temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    public void setTemperatureLow(String temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    @Override
    public String toString() {
        // Each decodeString call reads the next slice of encodedChars with its own key, and the
        // ranges run back to back from 0 to 141, the table's full length. RelativeHumidity is not
        // among the appended values.
        return  decodeString(0, 22, 18810) + weatherIcon + decodeString(22, 37, 20114) + weatherText + decodeString(37, 55, 16529) + windDirection + decodeString(55, 69, 18508) + windLevel + decodeString(69, 84, 19386) + temperature + decodeString(84, 101, 22224) + temperatureLow + decodeString(101, 119, 22265) + temperatureHigh + decodeString(119, 128, 19295) + city + decodeString(128, 141, 28723) + locationBO + '}';
    }

    /**
     * Changing a label means re-encoding its slice with that slice's key and shifting every later
     * start/end pair used in toString.
     */
    private static short[] encodedChars = {18733, 18719, 18715, 18702, 18706, 18719, 18696, 18732, 18741, 18689, 18701, 18719, 18715, 18702, 18706, 18719, 18696, 18739, 18713, 18709, 18708, 18759, 20158, 20146, 20197, 20215, 20211, 20198, 20218, 20215, 20192, 20166, 20215, 20202, 20198, 20143, 20149, 16566, 16573, 16561, 16614, 16632, 16639, 16629, 16597, 16632, 16611, 16628, 16626, 16613, 16632, 16638, 16639, 16556, 16566, 18539, 18528, 18540, 18491, 18469, 18466, 18472, 18432, 18473, 18490, 18473, 18464, 18545, 18539, 19357, 19350, 19354, 19406, 19423, 19415, 19402, 19423, 19400, 19419, 19406, 19407, 19400, 19423, 19335, 22268, 22256, 22180, 22197, 22205, 22176, 22197, 22178, 22193, 22180, 22181, 22178, 22197, 22172, 22207, 22183, 22253, 22229, 22233, 22157, 22172, 22164, 22153, 22172, 22155, 22168, 22157, 22156, 22155, 22172, 22193, 22160, 22174, 22161, 22212, 19315, 19327, 19228, 19254, 19243, 19238, 19229, 19216, 19298, 28703, 28691, 28767, 28764, 28752, 28754, 28743, 28762, 28764, 28765, 28785, 28796, 28686};

    // Decodes encodedChars[start, end) by XOR-ing each value with the key.
    private static String decodeString(int start, int end, int key) {
        // For example, decodeString(119, 128, 19295) allocates 9 chars and XORs entries 119
        // through 127 with 19295.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}

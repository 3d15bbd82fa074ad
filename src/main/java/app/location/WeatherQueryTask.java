/*
 * Builds a weather query string and parses the JSON reply into AMap weather objects, as an
 * AsyncRequest subclass. The constructor hands the WeatherSearchQuery to the superclass and picks
 * the initial result object from type. buildQuery() reads the city from the inherited query field
 * and appends a type-dependent segment and the value of AppInfo.get(context). parseResponse()
 * turns the reply into a LocalWeatherForecast for type 0 or a LocalWeatherLive otherwise, and
 * stores it in result. Every key name and query piece comes from decode, which XORs slices of the
 * static strings table.
 */
package app.location;

import android.content.Context;
import android.os.Parcelable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherQueryTask extends AsyncRequest {
    // 0 requests forecasts, any other value requests live weather
    public final int type;
    /**
     * This initial value is replaced in the constructor or by the next parseResponse call, which
     * may store null.
     */
    public Parcelable result = new LocalWeatherLive();

    public WeatherQueryTask(Context context, WeatherSearchQuery weatherSearchQuery, int type) {
        super(context, weatherSearchQuery, 1);
        this.type = type;
        // Any type other than 1, including 0, starts with an empty LocalWeatherForecast; type 1
        // keeps the live object.
        if (type != 1) {
            result = new LocalWeatherForecast();
        }
    }

    @Override
    public final Object parseResponse(String resp) throws AMapException {
        // Stays null when the top-level array key is missing, so the method can return null
        // without throwing.
        Parcelable parcelable = null;
        if (type == 0) {
            String dayArrayKey = decode(85, 90, 6542);
            String arrayKey = decode(90, 99, 5487);
            try {
                JSONObject jSONObject = new JSONObject(resp);
                if (jSONObject.has(arrayKey)) {
                    LocalWeatherForecast forecast = new LocalWeatherForecast();
                    parcelable = forecast;
                    // getJSONArray throws a JSONException when the value is not an array; it is
                    // caught below and rethrown through Logger2.toException.
                    JSONArray jsonArray = jSONObject.getJSONArray(arrayKey);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Only the first array element is read; later entries are ignored. An
                        // empty array or a non-object first element leaves a forecast with no
                        // fields set.
                        JSONObject lWeatherForecast = jsonArray.optJSONObject(0);
                        if (lWeatherForecast != null) {
                            // Each value is read with AmapJsonParser.optTrimmedString. The live
                            // branch reuses the same decode ranges, such as 24-28 and 18-24, for
                            // its matching fields.
                            forecast.setCity(AmapJsonParser.optTrimmedString(decode(24, 28, 4044), lWeatherForecast));
                            forecast.setAdCode(AmapJsonParser.optTrimmedString(decode(18, 24, 1070), lWeatherForecast));
                            forecast.setProvince(AmapJsonParser.optTrimmedString(decode(10, 18, 1451), lWeatherForecast));
                            forecast.setReportTime(AmapJsonParser.optTrimmedString(decode(0, 10, 4907), lWeatherForecast));
                            // setWeatherForecast runs only when the day-array key exists. In that
                            // case it always receives a list, which is empty when the array is
                            // null or has no entries.
                            if (lWeatherForecast.has(dayArrayKey)) {
                                ArrayList<LocalDayWeatherForecast> arrayList = new ArrayList<>();
                                JSONArray optJSONArray2 = lWeatherForecast.optJSONArray(dayArrayKey);
                                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                        LocalDayWeatherForecast localDayWeatherForecast = new LocalDayWeatherForecast();
                                        JSONObject lDayWeatherForecast = optJSONArray2.optJSONObject(i2);
                                        // Non-object entries are skipped, so the list can be
                                        // shorter than the JSON array; for example, three entries
                                        // whose second is not an object give a two-item list.
                                        if (lDayWeatherForecast != null) {
                                            localDayWeatherForecast.setDate(AmapJsonParser.optTrimmedString(decode(99, 103, 3628), lDayWeatherForecast));
                                            localDayWeatherForecast.setWeek(AmapJsonParser.optTrimmedString(decode(103, 107, 3584), lDayWeatherForecast));
                                            localDayWeatherForecast.setDayWeather(AmapJsonParser.optTrimmedString(decode(107, 117, 1587), lDayWeatherForecast));
                                            localDayWeatherForecast.setNightWeather(AmapJsonParser.optTrimmedString(decode(117, 129, 7607), lDayWeatherForecast));
                                            localDayWeatherForecast.setDayTemp(AmapJsonParser.optTrimmedString(decode(129, 136, 7210), lDayWeatherForecast));
                                            localDayWeatherForecast.setNightTemp(AmapJsonParser.optTrimmedString(decode(136, 145, 853), lDayWeatherForecast));
                                            localDayWeatherForecast.setDayWindDirection(AmapJsonParser.optTrimmedString(decode(145, 152, 4061), lDayWeatherForecast));
                                            localDayWeatherForecast.setNightWindDirection(AmapJsonParser.optTrimmedString(decode(152, 161, 1513), lDayWeatherForecast));
                                            localDayWeatherForecast.setDayWindPower(AmapJsonParser.optTrimmedString(decode(161, 169, 5528), lDayWeatherForecast));
                                            localDayWeatherForecast.setNightWindPower(AmapJsonParser.optTrimmedString(decode(169, 179, 8566), lDayWeatherForecast));
                                            arrayList.add(localDayWeatherForecast);
                                        }
                                    }
                                    forecast.setWeatherForecast(arrayList);
                                } else {
                                    forecast.setWeatherForecast(arrayList);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is rethrown through Logger2.toException with the JSONException
                // attached, so the caller gets an exception instead of a partial result.
                throw Logger2.toException(decode(75, 85, 1145), decode(54, 75, 126), e, decode(28, 54, 5275));
            }
            // result is overwritten on every call, including with null when the key was absent.
            this.result = parcelable;
            return parcelable;
        } else {
            String arrayKey = decode(179, 184, 5498);
            try {
                JSONObject jSONObject = new JSONObject(resp);
                if (jSONObject.has(arrayKey)) {
                    LocalWeatherLive localWeatherLive = new LocalWeatherLive();
                    parcelable = localWeatherLive;
                    // Unlike the forecast branch, optJSONArray is used here, so a non-array value
                    // gives an empty live object instead of an exception.
                    JSONArray optJSONArray = jSONObject.optJSONArray(arrayKey);
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        JSONObject lWeatherLive = optJSONArray.optJSONObject(0);
                        if (lWeatherLive != null) {
                            localWeatherLive.setAdCode(AmapJsonParser.optTrimmedString(decode(18, 24, 1070), lWeatherLive));
                            localWeatherLive.setProvince(AmapJsonParser.optTrimmedString(decode(10, 18, 1451), lWeatherLive));
                            localWeatherLive.setCity(AmapJsonParser.optTrimmedString(decode(24, 28, 4044), lWeatherLive));
                            localWeatherLive.setWeather(AmapJsonParser.optTrimmedString(decode(184, 191, 1374), lWeatherLive));
                            localWeatherLive.setTemperature(AmapJsonParser.optTrimmedString(decode(191, 202, 4644), lWeatherLive));
                            localWeatherLive.setWindDirection(AmapJsonParser.optTrimmedString(decode(202, 215, 8399), lWeatherLive));
                            localWeatherLive.setWindPower(AmapJsonParser.optTrimmedString(decode(215, 224, 7348), lWeatherLive));
                            localWeatherLive.setHumidity(AmapJsonParser.optTrimmedString(decode(224, 232, 9975), lWeatherLive));
                            // The report-time key shares decode range 0-10 with the forecast
                            // branch, so both branches read the same field name.
                            localWeatherLive.setReportTime(AmapJsonParser.optTrimmedString(decode(0, 10, 4907), lWeatherLive));
                        }
                    }
                }
            } catch (JSONException e) {
                throw Logger2.toException(decode(75, 85, 1145), decode(54, 75, 126), e, decode(28, 54, 5275));
            }
            this.result = parcelable;
            return parcelable;
        }
    }

    @Override
    public final String buildQuery() {
        // The buffer starts with a fixed decoded prefix. The city parameter is added only when the
        // city is neither null nor empty, after encoding with BaseRequest.encode.
        StringBuffer stringBuffer = new StringBuffer(decode(243, 254, 7706));
        String city = ((WeatherSearchQuery) query).getCity();
        if (!AmapJsonParser.isNullOrEmpty(city)) {
            String encodeKeyword = BaseRequest.encode(city);
            stringBuffer.append(decode(232, 238, 7563));
            stringBuffer.append(encodeKeyword);
        }
        // Type 0 appends one fixed segment and every other type another, matching the two branches
        // of parseResponse.
        if (type == 0) {
            stringBuffer.append(decode(254, 269, 1877));
        } else {
            stringBuffer.append(decode(269, 285, 7756));
        }
        // The final piece is a decoded prefix followed by AppInfo.get(context), where context is
        // the field inherited from AsyncRequest.
        return stringBuffer.append(new StringBuilder(decode(238, 243, 229)).append(AppInfo.get(context)).toString())
                .toString();
    }

    /**
     * Returns arg1 - arg0 characters, each being strings[arg0 + i] XORed with arg2 and narrowed to
     * a char; a range such as 99-103 gives four characters.
     */
    private static String decode(int arg0, int arg1, int arg2) {
        char[] tmpCharArr = new char[arg1 - arg0];

        for (int i = 0; i < arg1 - arg0; ++i) {
            tmpCharArr[i] = (char) (strings[arg0 + i] ^ arg2);
        }

        return new String(tmpCharArr);
    }

    /**
     * Callers address this table by fixed offsets with a key per slice, so inserting or removing
     * an entry shifts every later slice and corrupts the decoded keys.
     */
    private static short[] strings = {4953, 4942, 4955, 4932, 4953, 4959, 4959, 4930, 4934, 4942, 1499, 1497, 1476, 1501,
            1474, 1477, 1480, 1486, 1103, 1098, 1101, 1089, 1098, 1099, 4015, 4005, 4024, 4021, 18388, -24779, -25224,
            29451, -32382, -24716, 5307, 5302, 5307, 5323, 5353, 5364, 5359, 5364, 5368, 5364, 5367, 5342, 5347, 5368,
            5374, 5355, 5359, 5362, 5364, 5365, 41, 27, 31, 10, 22, 27, 12, 56, 17, 12, 27, 29, 31, 13, 10, 44, 27, 13,
            11, 18, 10, 1075, 1066, 1078, 1079, 1073, 1052, 1045, 1033, 1052, 1035, 6637, 6639, 6653, 6650, 6653, 5385,
            5376, 5405, 5386, 5388, 5390, 5404, 5403, 5404, 3656, 3661, 3672, 3657, 3703, 3685, 3685, 3691, 1623, 1618,
            1610, 1604, 1622, 1618, 1607, 1627, 1622, 1601, 7641, 7646, 7632, 7647, 7619, 7616, 7634, 7638, 7619, 7647,
            7634, 7621, 7246, 7243, 7251, 7262, 7247, 7239, 7258, 827, 828, 818, 829, 801, 801, 816, 824, 805, 4025,
            4028, 4004, 4010, 4020, 4019, 4025, 1415, 1408, 1422, 1409, 1437, 1438, 1408, 1415, 1421, 5628, 5625, 5601,
            5608, 5623, 5615, 5629, 5610, 8472, 8479, 8465, 8478, 8450, 8454, 8473, 8449, 8467, 8452, 5398, 5395, 5388,
            5407, 5385, 1321, 1339, 1343, 1322, 1334, 1339, 1324, 4688, 4673, 4681, 4692, 4673, 4694, 4677, 4688, 4689,
            4694, 4673, 8376, 8358, 8353, 8363, 8363, 8358, 8381, 8362, 8364, 8379, 8358, 8352, 8353, 7363, 7389, 7386,
            7376, 7364, 7387, 7363, 7377, 7366, 9887, 9858, 9882, 9886, 9875, 9886, 9859, 9870, 7597, 7656, 7650, 7679,
            7666, 7606, 195, 142, 128, 156, 216, 7797, 7791, 7790, 7786, 7791, 7790, 7719, 7792, 7785, 7797, 7796, 1907,
            1840, 1837, 1825, 1840, 1851, 1830, 1852, 1850, 1851, 1830, 1896, 1844, 1849, 1849, 7786, 7721, 7732, 7736,
            7721, 7714, 7743, 7717, 7715, 7714, 7743, 7793, 7726, 7725, 7743, 7721};
}

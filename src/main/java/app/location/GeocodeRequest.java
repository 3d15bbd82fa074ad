/*
 * Builds and parses geocoding requests that turn a place name into coordinates. getUrl adds a
 * fixed path to the primary URL. buildQuery encodes the location name, the optional city and
 * country, and a channel value into one parameter string. getRequestInfo joins the URL, that
 * string and the service language into an id. parseResponse returns an address list, or an empty
 * list on failure. All fixed text comes from decode.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于将地址转化为对应的坐标点（经度，纬度）
 * 
 */
public final class GeocodeRequest extends BaseRequest
{
	public GeocodeRequest(Context context, GeocodeQuery query)
	{
		super(context, query);
	}

	@Override
	public final String getUrl()
	{
		return UrlConfig.getPrimaryUrl().concat(decode(0, 13, 2329));
	}

	@Override
	public final Object parseResponse(String jsonString)
	{
		String NUMBER = decode(13, 18, 8047);
		String TAG = decode(18, 34, 9046);
		ArrayList<GeocodeAddress> addressList = new ArrayList<GeocodeAddress>();
		JSONObject jso = null;
		try
		{
			jso = new JSONObject(jsonString);
			// Addresses are parsed only when the count field exists and is above zero; otherwise
			// the empty list is returned.
			if (jso.has(NUMBER) && jso.getInt(NUMBER) > 0)
			{
				addressList = AmapJsonParser.parseGeocodeAddresses(jso);
			}

		}
		catch (JSONException e)
		{
			// Both catch branches only log, so a malformed reply yields the empty list rather than
			// an exception.
			Logger2.logError(TAG, decode(51,72,3443), e);
		}
		catch (Exception e)
		{
			Logger2.logError(TAG, decode(34,51,1442), e);
		}

		return addressList;
	}

	@Override
	public final SettingsManager.RequestParams getRequestInfo()
	{
		SettingsManager.RequestParams result = new SettingsManager.RequestParams();
		result.id = getUrl() + buildQuery() + decode(72,81,5241)
				+ ServiceSettings.getInstance().getLanguage();
		return result;
	}

	@Override
	public final String buildQuery()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(decode(81,101,8724));
		buffer.append(encode(((GeocodeQuery) query)
				.getLocationName()));
		String cityCode = ((GeocodeQuery) query).getCity();
		// City and country are each added only when non-null and non-empty, so omitted fields
		// leave no parameter behind.
		if (!AmapJsonParser.isNullOrEmpty(cityCode))
		{
			String encodedCity = encode(cityCode);
			buffer.append(decode(101,107,6021));
			buffer.append(encodedCity);
		}
		if (!AmapJsonParser.isNullOrEmpty(((GeocodeQuery) query).getCountry()))
		{
			buffer.append(decode(107,116,9173));
			buffer.append(
					encode(((GeocodeQuery) query).getCountry()));
		}
		buffer.append(new StringBuilder(decode(116,121,677))
				.append(AppInfo.getChannel(context)).toString());
		return buffer.toString();
	}

	/**
	 * Segments sit back to back in this table; each decode call reads its own slice.
	 */
	private static short[] strings = { 2358, 2430, 2428, 2422, 2426, 2422, 2429, 2428, 2358, 2430, 2428, 2422, 2342,
			7948, 7936, 7962, 7937, 7963, 8977, 9011, 9017, 9013, 9017, 9010, 9023, 9016, 9009, 8990, 9015, 9016, 9010,
			9018, 9011, 8996, 1490, 1475, 1489, 1479, 1512, 1521, 1517, 1516, 1511, 1498, 1473, 1479, 1490, 1494, 1483,
			1485, 1484, 3331, 3346, 3328, 3350, 3385, 3360, 3388, 3389, 3385, 3360, 3388, 3389, 3382, 3339, 3344, 3350,
			3331, 3335, 3354, 3356, 3357, 5141, 5144, 5143, 5150, 5132, 5144, 5150, 5148, 5188, 8827, 8801, 8800, 8804,
			8801, 8800, 8745, 8830, 8807, 8827, 8826, 8754, 8821, 8816, 8816, 8806, 8817, 8807, 8807, 8745, 6051, 6118,
			6124, 6129, 6140, 6072, 9203, 9142, 9146, 9120, 9147, 9121, 9127, 9132, 9192, 643, 718, 704, 732, 664 };

	/**
	 * 用异或解码字符串表中的一段
	 * 
	 * @param key
	 *            字符串密钥
	 */
	private static String decode(int offset, int length, int key)
	{
		// The second argument is an end index, not a length: decode(13, 18, 8047) reads entries 13
		// through 17, five chars.
		char[] buffer = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
		{
			// Each entry is XORed with the key, and the cast keeps the low 16 bits as the char.
			buffer[i] = (char) (strings[offset + i] ^ key);
		}
		return new String(buffer);
	}
}

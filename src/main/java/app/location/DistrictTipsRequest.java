/*
 * Builds, addresses and parses one of two map-service requests, chosen by searchType: 0 selects a
 * district search driven by a DistrictSearchQuery, and any other value selects an input-tips
 * search driven by an InputtipsQuery. buildQuery, getUrl and parseResponse each switch on the same
 * field, so the query passed to the constructor must match searchType or the casts fail with
 * ClassCastException. buildQuery joins decoded parameter fragments, values from the query and the
 * DeviceInfo key into one string. getUrl adds a path to UrlConfig's primary URL, and parseResponse
 * turns the reply into a DistrictResult or the value of AmapJsonParser.parseTips.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.InputtipsQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DistrictTipsRequest extends BaseRequest {
   /**
    * Set once in the constructor; 0 means district search, and every other value, including
    * negatives, means input tips.
    */
   public final int searchType;
   /**
    * Read only through decode, where each call's start, end and key pick out one slice, so these
    * values and the bounds used below must change together.
    */
   private static short[] encodedStrings = {4530, 4606, 4594, 4595, 4603, 4596, 4602, 4530, 4601, 4596, 4590, 4585, 4591, 4596, 4606, 4585, 4514, 9279, 9329, 9315, 9315, 9337, 9315, 9316, 9329, 9342, 9316, 9279, 9337, 9342, 9312, 9317, 9316, 9316, 9337, 9312, 9315, 9263, 9633, 9612, 9622, 9617, 9623, 9612, 9606, 9617, 9654, 9600, 9623, 9619, 9600, 9623, 9645, 9604, 9611, 9601, 9609, 9600, 9623, 9451, 9447, 9469, 9446, 9468, 9815, 9818, 9792, 9799, 9793, 9818, 9808, 9799, 9792, 249, 232, 250, 236, 195, 218, 198, 199, 204, 241, 234, 236, 249, 253, 224, 230, 231, 9059, 9074, 9056, 9078, 9049, 9024, 9052, 9053, 9049, 9024, 9052, 9053, 9046, 9067, 9072, 9078, 9059, 9063, 9082, 9084, 9085, 5630, 5593, 5575, 5570, 5571, 5571, 5598, 5575, 5572, 5631, 5590, 5593, 5587, 5595, 5586, 5573, 2693, 2708, 2694, 2704, 2751, 2726, 2746, 2747, 9711, 9634, 9644, 9648, 9662, 9638, 9659, 9645, 9658, 9716, 6224, 6173, 6163, 6159, 6219, 8733, 8711, 8710, 8706, 8711, 8710, 8783, 8728, 8705, 8733, 8732, 8788, 8706, 8723, 8725, 8727, 8783, 8543, 8470, 8479, 8479, 8458, 8476, 8461, 8516, 5867, 5800, 5813, 5817, 5800, 5795, 5822, 5796, 5794, 5795, 5822, 5872, 5804, 5793, 5793, 1381, 1318, 1339, 1335, 1318, 1325, 1328, 1322, 1324, 1325, 1328, 1406, 1313, 1314, 1328, 1318, 5550, 5627, 5629, 5610, 5612, 5601, 5627, 5628, 5626, 5601, 5611, 5628, 5557, 5119, 5093, 5092, 5088, 5093, 5092, 5037, 5114, 5091, 5119, 5118, 4127, 4186, 4176, 4173, 4160, 4100, 4226, 4304, 4317, 4308, 4289, 4249, 2041, 1980, 1974, 1963, 1958, 1971, 1974, 1970, 1974, 1963, 2018, 1963, 1965, 1962, 1978, 148, 209, 219, 198, 203, 222, 219, 223, 219, 198, 143, 212, 211, 222, 193, 215, 8977, 9051, 9048, 9044, 9046, 9027, 9054, 9048, 9049, 8970, 8658};

   /**
    * The query is read back later as this.query and cast by searchType: a DistrictSearchQuery for
    * 0, an InputtipsQuery otherwise.
    */
   public DistrictTipsRequest(Context context, Cloneable query, int searchType) {
      super(context, query);
      this.searchType = searchType;
   }

   @Override
   public final String buildQuery() {
      int type = this.searchType;
      // Both prefixes are decoded before the switch because both branches use them, for the
      // keyword and for the device key.
      String keywordsPrefix = decode(135, 145, 9673);
      String keyPrefix = decode(145, 150, 6262);
      String params;
      switch(type) {
      case 0:
         StringBuffer districtBuffer = new StringBuffer(decode(150, 167, 8818));
         districtBuffer.append(((DistrictSearchQuery)this.query).getPageNum());
         districtBuffer.append(decode(167, 175, 8569));
         districtBuffer.append(((DistrictSearchQuery)this.query).getPageSize());
         // Exactly one of the two fragments is appended, so the boundary choice is part of the
         // request whether the flag is true or false.
         if(((DistrictSearchQuery)this.query).isShowBoundary()) {
        	 districtBuffer.append(decode(175, 190, 5837));
         } else {
        	 districtBuffer.append(decode(190, 206, 1347));
         }

         // Keywords are added only when checkKeyWords accepts them, and they pass through
         // BaseRequest.encode before being appended.
         if(((DistrictSearchQuery)this.query).checkKeyWords()) {
            String keywords = BaseRequest.encode(((DistrictSearchQuery)this.query).getKeywords());
            districtBuffer.append(keywordsPrefix);
            districtBuffer.append(keywords);
         }

         // In the district branch the device key comes before the sub-district part, and
         // getSubDistrict is turned into text with String.valueOf.
         districtBuffer.append((new StringBuilder(keyPrefix)).append(DeviceInfo.getKey(this.context)).toString());
         districtBuffer.append((new StringBuilder(decode(206, 219, 5512))).append(String.valueOf(((DistrictSearchQuery)this.query).getSubDistrict())).toString());
         params = districtBuffer.toString();
         break;
      default:
         StringBuffer tipsBuffer = new StringBuffer(decode(219, 230, 5008));
         String keyword = BaseRequest.encode(((InputtipsQuery)this.query).getKeyword());
         // The emptiness check runs on the encoded keyword, so whatever encode returns for
         // null decides whether the keyword is sent.
         if(!TextUtils.isEmpty(keyword)) {
            tipsBuffer.append(keywordsPrefix);
            tipsBuffer.append(keyword);
         }

         // City and type are tested for null or empty before encoding, unlike the keyword, and
         // each is written after its own decoded prefix.
         String city = ((InputtipsQuery)this.query).getCity();
         if(!AmapJsonParser.isNullOrEmpty(city)) {
            city = BaseRequest.encode(city);
            tipsBuffer.append(decode(230, 236, 4153));
            tipsBuffer.append(city);
         }

         String tipType = ((InputtipsQuery)this.query).getType();
         if(!AmapJsonParser.isNullOrEmpty(tipType)) {
            tipType = BaseRequest.encode(tipType);
            tipsBuffer.append(decode(236, 242, 4260));
            tipsBuffer.append(tipType);
         }

         // As in the district branch, one of two fixed fragments is always appended for the
         // city-limit flag.
         if(((InputtipsQuery)this.query).getCityLimit()) {
        	 tipsBuffer.append(decode(242, 257, 2015));
         } else {
        	 tipsBuffer.append(decode(257, 273, 178));
         }

         // Location is optional; for a point with longitude 116.4 and latitude 39.9 this appends
         // 116.4, the one-character separator, then 39.9, longitude always first.
         LatLonPoint location = ((InputtipsQuery)this.query).getLocation();
         if(location != null) {
            tipsBuffer.append(decode(273, 283, 9015));
            tipsBuffer.append(location.getLongitude());
            tipsBuffer.append(decode(283, 284, 8702));
            tipsBuffer.append(location.getLatitude());
         }

         // Here the key goes last and no sub-district part is added.
         tipsBuffer.append(keyPrefix).append(DeviceInfo.getKey(this.context));
         params = tipsBuffer.toString();
      }

      return params;
   }

   @Override
   public final Object parseResponse(String response) {
      // Created before the switch and passed to DistrictResult, then filled by parseDistrictItems
      // only when the reply holds a district array.
      ArrayList<DistrictItem> districtItems = new ArrayList<>();
      int type = this.searchType;
      String tipsTag = decode(111, 127, 5559);
      String tipsErrorMessage = decode(127, 135, 2805);
      Object result = null;
      String districtTag = decode(38, 59, 9701);
      switch(type) {
      case 0:
         DistrictResult districtResult = new DistrictResult((DistrictSearchQuery)this.query, districtItems);

         // Parse failures are logged, not thrown, so a DistrictResult is still returned with any
         // items added before the failure.
         try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when the page-count key is missing, and a missing district array
            // leaves the item list empty.
            districtResult.setPageCount(json.optInt(decode(59, 64, 9352)));
            JSONArray districts = json.optJSONArray(decode(64, 73, 9779));
            if(districts != null) {
               AmapJsonParser.parseDistrictItems(districts, districtItems, null);
            }
         } catch (JSONException e) {
            Logger2.logError(districtTag, decode(90, 111, 8979), e);
         } catch (Exception e) {
            Logger2.logError(districtTag, decode(73, 90, 137), e);
         }

         result = districtResult;
         break;
      default:
         // Only JSONException is caught here, leaving result null; other exceptions reach the
         // caller, unlike the district branch, which catches every Exception.
         try {
            result = AmapJsonParser.parseTips(new JSONObject(response));
         } catch (JSONException e) {
            Logger2.logError(tipsTag, tipsErrorMessage, e);
         }
         break;
      }

      return result;
   }

   @Override
   public final String getUrl() {
      String url;
      switch(this.searchType) {
      case 0:
         // Both branches use the same primary base URL and differ only in the decoded path added
         // to it.
         url = UrlConfig.getPrimaryUrl().concat(decode(0, 17, 4509));
         break;
      default:
         url = UrlConfig.getPrimaryUrl().concat(decode(17, 38, 9232));
      }

      return url;
   }

   // XOR-decodes the slice [start, end) of encodedStrings with the given key.
   private static String decode(int start, int end, int key) {
	      // The output has end minus start characters, so decode(283, 284, 8702) yields a single
	      // character.
	      char[] chars = new char[end - start];

	      for(int i = 0; i <end - start; ++i) {
	         chars[i] = (char)(encodedStrings[start + i] ^ key);
	      }

	      return new String(chars);
	   }
}

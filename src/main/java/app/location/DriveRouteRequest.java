/*
 * Builds a driving-route search request on top of BaseRequest. getUrl supplies the endpoint,
 * buildQuery turns the RouteSearchV2.DriveRouteQuery held in the inherited query field into a
 * parameter string, and parseResponse turns the JSON body into a DriveRouteResultV2. Each method
 * casts query back to DriveRouteQuery, so the object passed to the constructor must be of that
 * type. JSON keys and parameter names come from decode, which XORs a start/end slice of the
 * class's short table with a per-call key. Parsing builds paths, then the steps inside each path,
 * and hands leaf fields and sub-objects to AmapJsonParser.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.Cost;
import com.amap.api.services.route.DrivePathV2;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.DriveStepV2;
import com.amap.api.services.route.RouteSearchV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriveRouteRequest extends BaseRequest {
   /**
    * Hands context and query unchanged to BaseRequest; the other methods later read them back
    * through the inherited context and query fields.
    */
   public DriveRouteRequest(Context context, RouteSearchV2.DriveRouteQuery query) {
      super(context, query);
   }

   @Override
   public final String getUrl() {
      // Appends a 19-character decoded path to the base URL from UrlConfig; concat returns a new
      // string and leaves the base value unchanged.
      return UrlConfig.getTertiaryUrl().concat(decode(0, 19, 5606));
   }

   @Override
   public final Object parseResponse(String responseBody) throws AMapException {
      // All keys are decoded once per call, before parsing starts. costKey serves both the
      // path-level and the step-level cost objects, and errorMessage is shared by both catch
      // branches.
      String costKey = decode(19, 23, 5587);
      String pathsKey = decode(23, 28, 2058);
      String routeKey = decode(28, 33, 4301);
      String errorMessage = decode(33, 59, 7955);
      String logTag = decode(59, 69, 6390);

      try {
         JSONObject resultJson = new JSONObject(responseBody);
         DriveRouteResultV2 result;
         // A body without the route key yields null rather than an empty result, so callers must
         // handle null. A route key whose value is not a JSON object yields an empty
         // DriveRouteResultV2 instead.
         if (!resultJson.has(routeKey)) {
            result = null;
         } else {
            result = new DriveRouteResultV2();
            JSONObject routeJsonOriginal = resultJson.optJSONObject(routeKey);
            if (routeJsonOriginal != null) {
               // Start position, target position and taxi cost are all read from the route object
               // itself. The cost text goes through optTrimmedString before parseFloatValue
               // converts it.
               result.setStartPos(
                  AmapJsonParser.parseLatLonPoint(decode(69, 75, 8079), routeJsonOriginal));
               result.setTargetPos(
                  AmapJsonParser.parseLatLonPoint(decode(75, 86, 6546), routeJsonOriginal));
               result.setTaxiCost(
                  AmapJsonParser.parseFloatValue(
                     AmapJsonParser.optTrimmedString(decode(86, 95, 2859), routeJsonOriginal)));
               if (routeJsonOriginal.has(pathsKey)) {
                  JSONArray pathsArray = routeJsonOriginal.optJSONArray(pathsKey);
                  // pathList is created and stored only when the paths value is a JSON array.
                  // Otherwise setPaths is never called and the result keeps its default paths
                  // value.
                  if (pathsArray != null) {
                     ArrayList<DrivePathV2> pathList = new ArrayList<>();

                     // Entries that are not JSON objects are skipped. A path is added to pathList
                     // only inside the steps branch, so a path with no steps array is dropped,
                     // even though its distance, strategy, cost and other fields were already
                     // parsed.
                     for (int pathIndex = 0; pathIndex < pathsArray.length(); ++pathIndex) {
                        DrivePathV2 drivePath = new DrivePathV2();
                        JSONObject pathJsonv2 = pathsArray.optJSONObject(pathIndex);
                        if (pathJsonv2 != null) {
                           drivePath.setDistance(
                              AmapJsonParser.parseFloatValue(
                                 AmapJsonParser.optTrimmedString(decode(95, 103, 9220), pathJsonv2)));
                           drivePath.setStrategy(
                              AmapJsonParser.optTrimmedString(decode(103, 111, 8294), pathJsonv2));
                           drivePath.setRestriction(
                              AmapJsonParser.parseIntValue(
                                 AmapJsonParser.optTrimmedString(decode(111, 122, 6660), pathJsonv2)));
                           // Cost, electric-consumption and charge-station data are each set only
                           // when present with the expected JSON type; otherwise the path field is
                           // left untouched.
                           JSONObject costJson = pathJsonv2.optJSONObject(costKey);
                           if (costJson != null) {
                              Cost cost = new Cost();
                              AmapJsonParser.parseCost(cost, costJson);
                              drivePath.setCost(cost);
                           }

                           JSONObject elecConsumeJson = pathJsonv2.optJSONObject(decode(122, 139, 5217));
                           if (elecConsumeJson != null) {
                              drivePath.setElecConsumeInfo(AmapJsonParser.parseElecConsumeInfo(elecConsumeJson));
                           }

                           JSONArray chargeStationArray = pathJsonv2.optJSONArray(decode(139, 158, 9883));
                           if (chargeStationArray != null) {
                              drivePath.setChargeStationInfo(AmapJsonParser.parseChargeStations(chargeStationArray));
                           }

                           JSONArray stepsArray = pathJsonv2.optJSONArray(decode(158, 163, 7904));
                           if (stepsArray != null) {
                              ArrayList<DriveStepV2> driveStepList = new ArrayList<>();

                              // Steps are parsed in array order and appended to driveStepList.
                              // Non-object entries are skipped without leaving a gap, so list
                              // indices can differ from response indices after a skipped entry.
                              for (int stepIndex = 0; stepIndex < stepsArray.length(); ++stepIndex) {
                                 DriveStepV2 driveStep = new DriveStepV2();
                                 JSONObject stepJson = stepsArray.optJSONObject(stepIndex);
                                 if (stepJson != null) {
                                    driveStep.setInstruction(
                                       AmapJsonParser.optTrimmedString(decode(163, 174, 6250), stepJson));
                                    driveStep.setOrientation(
                                       AmapJsonParser.optTrimmedString(decode(174, 185, 775), stepJson));
                                    driveStep.setStepDistance(
                                       AmapJsonParser.parseIntValue(
                                          AmapJsonParser.optTrimmedString(
                                             decode(185, 198, 8447), stepJson)));
                                    driveStep.setRoad(
                                       AmapJsonParser.optTrimmedString(decode(198, 207, 4341), stepJson));
                                    // parsePolyline receives the key and the whole step object and
                                    // looks up the field itself, unlike the string fields, which
                                    // are fetched first with optTrimmedString.
                                    driveStep.setPolyline(
                                       AmapJsonParser.parsePolyline(decode(207, 215, 3569), stepJson));
                                    // Uses the same key as the path-level cost, but the value is
                                    // stored with setCostDetail rather than setCost.
                                    JSONObject stepCostJson = stepJson.optJSONObject(costKey);
                                    if (stepCostJson != null) {
                                       Cost stepCost = new Cost();
                                       AmapJsonParser.parseCost(stepCost, stepCostJson);
                                       driveStep.setCostDetail(stepCost);
                                    }

                                    JSONObject naviJson = stepJson.optJSONObject(decode(215, 219, 9248));
                                    if (naviJson != null) {
                                       driveStep.setNavi(AmapJsonParser.parseNavi(naviJson));
                                    }

                                    JSONArray searchCityArray = stepJson.optJSONArray(decode(219, 225, 2837));
                                    if (searchCityArray != null) {
                                       driveStep.setRouteSearchCityList(
                                          AmapJsonParser.parseSearchCities(searchCityArray));
                                    }

                                    JSONArray tmcsArray = stepJson.optJSONArray(decode(225, 229, 2308));
                                    if (tmcsArray != null) {
                                       driveStep.setTMCs(AmapJsonParser.parseTmcs(tmcsArray));
                                    }

                                    driveStepList.add(driveStep);
                                 }
                              }

                              // mergeDrivePolylinesV2 receives the path and the complete step
                              // list, so it has to run after the step loop has finished.
                              drivePath.setSteps(driveStepList);
                              AmapJsonParser.mergeDrivePolylinesV2(drivePath, driveStepList);
                              pathList.add(drivePath);
                           }
                        }
                     }

                     result.setPaths(pathList);
                  }
               }
            }
         }
         return result;
      } catch (JSONException jsonParseException) {
         // JSON syntax errors are handed to Logger2.toException together with the log tag, a
         // decoded context string, the cause and the shared message, and its return value is what
         // gets thrown.
         throw Logger2.toException(logTag, decode(253, 268, 8100), jsonParseException, errorMessage);
      } catch (Throwable genericException) {
         // Any other failure, including runtime errors from the parser helpers, is logged with its
         // cause and then replaced by an AMapException that carries only the shared message,
         // without the cause attached.
         Logger2.logError(logTag, decode(229, 253, 3547), genericException);
         throw new AMapException(errorMessage);
      }
   }

   @Override
   public final String buildQuery() {
      // Parameters are appended in a fixed order, each as a decoded name fragment followed by its
      // value. Only the avoid-road value is passed through BaseRequest.encode; every other value
      // is appended as the query returns it.
      StringBuffer queryBuffer = new StringBuffer(decode(268, 272, 237));
      queryBuffer.append(AppInfo.getChannel(context));
      // Origin, destination and their optional attributes are written only when getFromAndTo is
      // non-null. Each optional attribute (start POI ID, destination POI ID, origin type, plate
      // number) is skipped when isNullOrEmpty reports it empty.
      if (((RouteSearchV2.DriveRouteQuery)query).getFromAndTo() != null) {
         queryBuffer.append(decode(272, 280, 3790));
         queryBuffer.append(
            Logger2.formatPoint(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getFrom()));
         if (!AmapJsonParser.isNullOrEmpty(
            ((RouteSearchV2.DriveRouteQuery)query)
               .getFromAndTo()
               .getStartPoiID())) {
            queryBuffer.append(decode(280, 291, 4161));
            queryBuffer.append(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getStartPoiID());
         }

         queryBuffer.append(decode(291, 304, 5302));
         queryBuffer.append(
            Logger2.formatPoint(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getTo()));
         if (!AmapJsonParser.isNullOrEmpty(
            ((RouteSearchV2.DriveRouteQuery)query)
               .getFromAndTo()
               .getDestinationPoiID())) {
            queryBuffer.append(decode(304, 320, 3403));
            queryBuffer.append(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getDestinationPoiID());
         }

         if (!AmapJsonParser.isNullOrEmpty(
            ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getOriginType())) {
            queryBuffer.append(decode(320, 333, 8743));
            queryBuffer.append(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getOriginType());
         }

         if (!AmapJsonParser.isNullOrEmpty(
            ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getPlateNumber())) {
            queryBuffer.append(decode(333, 340, 2790));
            queryBuffer.append(
               ((RouteSearchV2.DriveRouteQuery)query).getFromAndTo().getPlateNumber());
         }
      }

      queryBuffer.append(decode(340, 350, 8339));
      // The mode is written as its numeric getValue; concatenating with "" converts the value to
      // text.
      queryBuffer.append("" + ((RouteSearchV2.DriveRouteQuery)query).getMode().getValue());
      int showFields = ((RouteSearchV2.DriveRouteQuery)query).getShowFields();
      queryBuffer.append(decode(350, 363, 55));
      // The integer from getShowFields is passed through Logger2.flagsToString rather than
      // appended as a raw number.
      queryBuffer.append(Logger2.flagsToString(showFields));
      RouteSearchV2.NewEnergy newEnergyParam = ((RouteSearchV2.DriveRouteQuery)query).getNewEnergy();
      if (newEnergyParam != null) {
         // When a NewEnergy value is set, its buildParam output is inserted as-is, followed by a
         // decoded fragment that is appended only in this branch.
         queryBuffer.append(newEnergyParam.buildParam());
         queryBuffer.append(decode(363, 386, 8786));
      }

      queryBuffer.append(decode(386, 393, 7147));
      // The ferry value is inverted: isUseFerry true appends 0, and false appends 1.
      queryBuffer.append(!((RouteSearchV2.DriveRouteQuery)query).isUseFerry() ? 1 : 0);
      queryBuffer.append(decode(393, 402, 434));
      queryBuffer.append("" + ((RouteSearchV2.DriveRouteQuery)query).getCarType());
      // Pass points, avoid polygons and avoid road are each added only when the matching has-check
      // returns true. Their value strings come ready-made from the query.
      if (((RouteSearchV2.DriveRouteQuery)query).hasPassPoint()) {
         queryBuffer.append(decode(402, 413, 9773));
         queryBuffer.append(((RouteSearchV2.DriveRouteQuery)query).getPassedPointStr());
      }

      if (((RouteSearchV2.DriveRouteQuery)query).hasAvoidpolygons()) {
         queryBuffer.append(decode(413, 428, 3852));
         queryBuffer.append(((RouteSearchV2.DriveRouteQuery)query).getAvoidpolygonsStr());
      }

      if (((RouteSearchV2.DriveRouteQuery)query).hasAvoidRoad()) {
         queryBuffer.append(decode(428, 439, 5182));
         queryBuffer.append(BaseRequest.encode(((RouteSearchV2.DriveRouteQuery)query).getAvoidRoad()));
      }

      // This fragment is always appended. exclude follows only when it is non-null, so an empty
      // exclude string still adds its name fragment with an empty value.
      queryBuffer.append(decode(439, 466, 113));
      if (((RouteSearchV2.DriveRouteQuery)query).getExclude() != null) {
         queryBuffer.append(decode(466, 475, 1907));
         queryBuffer.append(((RouteSearchV2.DriveRouteQuery)query).getExclude());
      }
      return queryBuffer.toString();
   }

   // Decodes an XOR-encoded string from the table.
   private static String decode(int start, int end, int key) {
      // end - start must be zero or more and inside the table; start == end yields an empty
      // string. The char cast keeps the low 16 bits of each XOR result.
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(compareStrings[start + index] ^ key);
      }

      return new String(chars);
   }

   /**
    * Shared by every decode call in this class, with each string addressed by its start and end
    * index. Negative entries widen to negative ints before the XOR, and the later char cast keeps
    * only the low 16 bits.
    */
   private static short[] compareStrings = new short[]{
   5577, 5506, 5519, 5524, 5507, 5509, 5522, 5519, 5513, 5512, 5577, 5506, 5524, 5519, 5520, 5519, 5512, 5505, 5593, 5552, 5564, 5536, 5543, 2170, 2155, 2174, 2146, 2169,
   4287, 4258, 4280, 4281, 4264, 19548, -27459, -26896, 30851, -30198, -27396, 7987, 7998, 7987, 8003, 8033, 8060, 8039, 8060, 8048, 8060, 8063, 8022, 8043,
   8048, 8054, 8035, 8039, 8058, 8060, 8061, 6332, 6309, 6329, 6328, 6334, 6291, 6298, 6278, 6291, 6276, 8160, 8189, 8166, 8168, 8166, 8161,
   6646, 6647, 6625, 6630, 6651, 6652, 6643, 6630, 6651, 6653, 6652, 2911, 2890, 2899, 2882, 2932, 2888, 2884, 2904, 2911, 9312, 9325, 9335, 9328, 9317, 9322,
   9319, 9313, 8213, 8210, 8212, 8199, 8210, 8195, 8193, 8223, 6774, 6753, 6775, 6768, 6774, 6765, 6759, 6768, 6765, 6763, 6762, 5124, 5133, 5124, 5122, 5182, 5122,
   5134, 5135, 5138, 5140, 5132, 5124, 5182, 5128, 5135, 5127, 5134, 9976, 9971, 9978, 9961, 9980, 9982, 9924, 9960, 9967, 9978, 9967, 9970, 9972, 9973, 9924, 9970,
   9973, 9981, 9972, 7827, 7828, 7813, 7824, 7827, 6147, 6148, 6169, 6174, 6168, 6175, 6153, 6174, 6147, 6149, 6148, 872, 885, 878, 866, 873, 883,
   870, 883, 878, 872, 873, 8332, 8331, 8346, 8335, 8352, 8347, 8342, 8332, 8331, 8350, 8337, 8348, 8346, 4231, 4250, 4244, 4241, 4266, 4251, 4244, 4248,
   4240, 3457, 3486, 3485, 3464, 3485, 3480, 3487, 3476, 9294, 9281, 9302, 9289, 2934, 2940, 2913, 2940, 2928, 2918, 2416, 2409, 2407, 2423,
   3499, 3514, 3497, 3496, 3518, 3487, 3497, 3506, 3501, 3518, 3465, 3508, 3502, 3503, 3518, 3471, 3507, 3497, 3508, 3500, 3514, 3513, 3511,
   3518, 8148, 8133, 8150, 8151, 8129, 8160, 8150, 8141, 8146, 8129, 8182, 8139, 8145, 8144, 8129, 134, 136, 148, 208, 3816, 3745, 3772, 3751,
   3753, 3751, 3744, 3827, 4199, 4142, 4147, 4136, 4134, 4136, 4143, 4126, 4136, 4133, 4220, 5264, 5330, 5331, 5317, 5314, 5343, 5336, 5335, 5314, 5343,
   5337, 5336, 5259, 3437, 3375, 3374, 3384, 3391, 3362, 3365, 3370, 3391, 3362, 3364, 3365, 3348, 3362, 3375, 3446, 8705, 8776, 8789, 8782, 8768,
   8782, 8777, 8824, 8787, 8798, 8791, 8770, 8730, 2752, 2710, 2698, 2695, 2706, 2691, 2779, 8373, 8416, 8423, 8417, 8434, 8423, 8438,
   8436, 8426, 8366, 17, 68, 95, 88, 64, 104, 81, 94, 82, 91, 83, 68, 10, 8820, 8756,
   8765, 8736, 8753, 8759, 8717, 8764, 8759, 8741, 8717, 8740, 8759, 8736, 8737, 8763, 8765, 8764, 8815, 8742, 8736, 8743, 8759, 7117, 7053,
   7054, 7065, 7065, 7058, 7126, 404, 465, 467, 448, 454, 459, 450, 471, 399, 9739, 9818, 9804,
   9812, 9821, 9794, 9796, 9795, 9817, 9822, 9744, 3882, 3949, 3962, 3939, 3941, 3944, 3964, 3939, 3936, 3957, 3947, 3939, 3938, 3967,
   3889, 5144, 5215, 5192, 5201, 5207, 5210, 5196, 5201, 5215, 5210, 5123, 87, 30, 4, 5, 1, 4, 5, 76, 27,
   2, 30, 31, 87, 22, 20, 30, 28, 20, 5, 3, 8, 76, 23, 16, 29, 2, 20, 1877,
   1814, 1803, 1808, 1823, 1798,
   1815, 1814, 1870,};
}

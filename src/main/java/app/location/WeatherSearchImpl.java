/*
 * Runs weather lookups for a WeatherSearchQuery and delivers the results to a WeatherSearch
 * listener through SearchResultHandler. The constructor authenticates through AuthManager and
 * throws AMapException unless the status is SUCCESS. Callers set the query and listener, then call
 * searchWeatherAsyn, which queues a task on TaskExecutor2. The task chooses the live or forecast
 * fetch by query type, stores the result in liveResult or forecastResult, and posts a message with
 * what 1301 or 1302 holding the listener, the result and a bundle with an error code. The static
 * fetch methods do the work through WeatherQueryTask and need a non-null query.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IWeatherSearch;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

public final class WeatherSearchImpl implements IWeatherSearch {
   public final Context context;
   /**
    * query and listener are read by the background task when it runs, not when searchWeatherAsyn
    * is called, so a later setQuery or listener change affects a search that is already queued.
    */
   public WeatherSearchQuery query;
   public WeatherSearch.OnWeatherSearchListener listener;
   /**
    * Set to the shared SearchResultHandler instance by the constructor; the task sends its
    * messages through it.
    */
   public SearchResultHandler handler = null;
   /**
    * A failed fetch does not overwrite these fields, so the message sent after a failure holds
    * whatever value was stored before.
    */
   public LocalWeatherLiveResult liveResult;
   public LocalWeatherForecastResult forecastResult;
   private static short[] encodedStrings = {16422, 16526, 21314, 30212, 16566, 9702, 9707, 9702, 9615, 9642, 9642, 9635, 9633, 9639, 9642, 9607, 9652, 9633, 9651, 9643, 9635, 9640, 9650, 9603, 9662, 9637, 9635, 9654, 9650, 9647, 9641, 9640, 26531, 26379, 29895, 20865, 26419, 611, 622, 611, 522, 559, 559, 550, 548, 546, 559, 514, 561, 548, 566, 558, 550, 557, 567, 518, 571, 544, 550, 563, 567, 554, 556, 557};

   public WeatherSearchImpl(Context context) throws AMapException {
      // Any status other than SUCCESS becomes an AMapException built from the status code and
      // message, and context and handler are assigned only on success.
      ErrorMessage authResult = AuthManager.authenticate(context, UrlConfig.buildRequest(false));
      if(authResult.kind != AuthManager.AuthStatus.SUCCESS) {
         Object tooFrequent = AMapException.AMAP_ACCESS_TOO_FREQUENT;
         int code = authResult.kind.getCode();
         AMapException exception = new AMapException(authResult.message, 1, authResult.message, code);
         throw exception;
      } else {
         // Only the application context is kept, not the context passed in.
         this.context = context.getApplicationContext();
         this.handler = SearchResultHandler.getInstance();
      }
   }

   /**
    * Runs on the calling thread through request.execute, whose result is cast to LocalWeatherLive;
    * a null query throws AMapException before any request is built.
    */
   public static LocalWeatherLiveResult fetchLiveWeather(WeatherSearchImpl search) throws AMapException {
	  Context context = search.context;
      RemoteConfig2.ensureInstance(context);
      WeatherSearchQuery query = search.query;
      if(query == null) {
         throw new AMapException(decode(0, 32, 9670));
      } else {
         ApiRequest request = new WeatherQueryTask(context, query, 1);
         WeatherSearchQuery requestQuery = (WeatherSearchQuery)request.query;
         LocalWeatherLive live = (LocalWeatherLive)request.execute();
         return LocalWeatherLiveResult.createPagedResult(requestQuery, live);
      }
   }

   /**
    * Same flow as fetchLiveWeather, except that WeatherQueryTask gets 0 and the result is cast to
    * LocalWeatherForecast, so the task code differs from the query type 2 that leads here.
    */
   public static LocalWeatherForecastResult fetchForecastWeather(WeatherSearchImpl search) throws AMapException {
	  Context context = search.context;
      RemoteConfig2.ensureInstance(context);
      WeatherSearchQuery query = search.query;
      if(query == null) {
         throw new AMapException(decode(32, 64, 579));
      } else {
         ApiRequest request = new WeatherQueryTask(context, query, 0);
         WeatherSearchQuery requestQuery = (WeatherSearchQuery)request.query;
         LocalWeatherForecast forecast = (LocalWeatherForecast)request.execute();
         return LocalWeatherForecastResult.createPagedResult(requestQuery, forecast);
      }
   }

   @Override
   public final WeatherSearchQuery getQuery() {
      return this.query;
   }

   @Override
   public final void searchWeatherAsyn() {
      try {
         TaskExecutor2.getInstance().execute(new Runnable() {
            private static short[] encodedStrings = {-16972, -16990, -16986, -16971, -16988, -16977, -17008, -16990, -16986, -16973, -16977, -16990, -16971, -17018, -16972, -16962, -16983, -17157, -17207, -17203, -17192, -17212, -17207, -17186, -17153, -17207, -17203, -17186, -17201, -17212, -23721, -23743, -23739, -23722, -23737, -23732, -23693, -23743, -23739, -23728, -23732, -23743, -23722, -23707, -23734, -23721, -23715, -23696, -23732, -23722, -23733, -23725, -23739, -23738, -23736, -23743, -25831, -25842, -25842, -25837, -25842, -25793, -25837, -25832, -25831, -125, -213, -4889, -13919, -237, -26045, -26034, -26045, -26070, -26097, -26097, -26106, -26108, -26110, -26097, -26078, -26095, -26108, -26090, -26098, -26106, -26099, -26089, -26074, -26085, -26112, -26106, -26093, -26089, -26102, -26100, -26099};

            @Override
            public final void run() {
               try {
                  // The handler message is obtained before the query check, but it is sent only
                  // for types 1 and 2 and for a null query. Other types send nothing, so the
                  // listener is never called.
                  Message message = SearchResultHandler.getInstance().obtainMessage();
                  // Every message this task sends carries arg1 13, whatever its what value.
                  message.arg1 = 13;
                  Bundle bundle = new Bundle();
                  WeatherSearchImpl search = WeatherSearchImpl.this;
                  WeatherSearchQuery query = search.query;
                  String searchErrorMessage = decode(0, 17, -16953);
                  String logTag = decode(17, 30, -17236);
                  if(query != null) {
                     int type = query.getType();
                     Handler resultHandler = search.handler;
                     String unexpectedErrorMessage = decode(30, 56, -23772);
                     String errorCodeKey = decode(56, 65, -25732);
                     // Type 1 takes the live path: success stores 1000 under the decoded key, an
                     // AMapException stores its own code, and any other Throwable is only logged,
                     // leaving no code; the finally block sends the message in all three cases.
                     if(type == 1) {
                        try {
                           search.liveResult = WeatherSearchImpl.fetchLiveWeather(search);
                           bundle.putInt(errorCodeKey, 1000);
                        } catch (AMapException e) {
                           bundle.putInt(errorCodeKey, e.getErrorCode());
                           Logger2.logError(logTag, searchErrorMessage, e);
                        } catch (Throwable t) {
                           Logger2.logError(logTag, unexpectedErrorMessage, t);
                        } finally {
                           SearchResultHandler.WeatherLiveHolder liveHolder = new SearchResultHandler.WeatherLiveHolder();
                           message.what = 1301;
                           liveHolder.listener = search.listener;
                           liveHolder.result = search.liveResult;
                           message.obj = liveHolder;
                           message.setData(bundle);
                           resultHandler.sendMessage(message);
                        }

                        // Without this return the type-2 check below would run after a live
                        // search.
                        return;
                     }

                     // Type 2 follows the live path's pattern with what 1302, a forecast holder
                     // and forecastResult.
                     if(search.query.getType() == 2) {
                        try {
                           search.forecastResult = WeatherSearchImpl.fetchForecastWeather(search);
                           bundle.putInt(errorCodeKey, 1000);
                        } catch (AMapException e) {
                           bundle.putInt(errorCodeKey, e.getErrorCode());
                           Logger2.logError(logTag, searchErrorMessage, e);
                        } catch (Throwable t) {
                           Logger2.logError(logTag, unexpectedErrorMessage, t);
                        } finally {
                           SearchResultHandler.WeatherForecastHolder forecastHolder = new SearchResultHandler.WeatherForecastHolder();
                           message.what = 1302;
                           forecastHolder.listener = search.listener;
                           forecastHolder.result = search.forecastResult;
                           message.obj = forecastHolder;
                           message.setData(bundle);
                           resultHandler.sendMessage(message);
                        }
                     }

                  } else {
                     // A null query is reported by throwing and catching an AMapException so that
                     // its error code goes into the bundle; the message uses the live code 1301
                     // with a null result.
                     try {
                        throw new AMapException(decode(65, 97, -26013));
                     } catch (AMapException e) {
                        Logger2.logError(logTag, searchErrorMessage, e);
                        bundle.putInt(decode(56, 65, -25732), e.getErrorCode());
                        SearchResultHandler.WeatherLiveHolder liveHolder = new SearchResultHandler.WeatherLiveHolder();
                        message.what = 1301;
                        liveHolder.listener = search.listener;
                        liveHolder.result = null;
                        message.obj = liveHolder;
                        message.setData(bundle);
                        search.handler.sendMessage(message);
                     }
                  }
               } catch (Throwable t) {
                  // rethrow throws t itself, so it never returns a RuntimeException; the throw
                  // keyword only lets the method end here.
                  throw rethrow(t);
               }
            }

            // XOR-decodes the slice [start, end) of this runnable's encodedStrings with the given key.
            private String decode(int start, int end, int key) {
               char[] chars = new char[end - start];

               for(int i = 0; i < end - start; ++i) {
                  chars[i] = (char)(encodedStrings[start + i] ^ key);
               }

               return new String(chars);
            }

            // Rethrows any throwable without declaring it as checked.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
               // T is erased, so this cast does nothing at run time and the original throwable
               // propagates unchanged, checked or not.
               throw (T) thrown;
            }
         });
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void setOnWeatherSearchListener(WeatherSearch.OnWeatherSearchListener listener) {
      this.listener = listener;
   }

   @Override
   public final void setQuery(WeatherSearchQuery query) {
      // Takes effect for any queued search whose task has not yet read the query.
      this.query = query;
   }
   
   // XOR-decodes the slice [start, end) of encodedStrings with the given key.
   private static String decode(int start, int end, int key) {
	      char[] chars = new char[end - start];

	      for(int i = 0; i <end - start; ++i) {
	         chars[i] = (char)(encodedStrings[start + i] ^ key);
	      }

	      return new String(chars);
	   }
}

package com.vallelia.dd.wmcamera.orm.weather;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 该类废弃
 */
@Deprecated
public class CurrWeatherBO {

  /**
   * The key string in each SerializedName annotation is paired with the field under it. Renaming a field
   * leaves its key unchanged.
   */
  @SerializedName("data")
  private List<CurrentWeatherDataBean> data;

  public static class CurrentWeatherDataBean {
    @SerializedName("WeatherText")
    private String weatherText;
    @SerializedName("WeatherIcon")
    private int weatherIcon;

    @SerializedName("Temperature")
    private TemperatureBean temperatureBean;
    @SerializedName("Wind")
    private WindBean windBean;


    /**
     * Empty, so any temperature content is not held.
     */
    public static class TemperatureBean {
    }

    public static class WindBean {
    }
  }
}

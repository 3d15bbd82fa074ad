package com.vallelia.dd.wmcamera.orm.weather;

import java.util.List;

import w0.b_2;

/**
 * 该类废弃
 */
@Deprecated
public class CurrWeatherBO {

  /**
   * The key string in each b_2 annotation is paired with the field under it. Renaming a field
   * leaves its key unchanged.
   */
  @b_2("data")
  private List<CurrentWeatherDataBean> data;

  public static class CurrentWeatherDataBean {
    @b_2("WeatherText")
    private String weatherText;
    @b_2("WeatherIcon")
    private int weatherIcon;

    @b_2("Temperature")
    private TemperatureBean temperatureBean;
    @b_2("Wind")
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

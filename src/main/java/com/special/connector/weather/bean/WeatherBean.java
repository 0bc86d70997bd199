/*
 * Has only private fields and getters, with no setters or constructor arguments, so values are
 * filled by field name from outside; renaming a field stops it from being filled. Nested classes
 * hold the city, the living index, the days and the warnings.
 */
package com.special.connector.weather.bean;

import java.util.List;

/** The weather of a place as the weather server sends it (the fields keep the server's names). */
public class WeatherBean {
    /**
     * Unfilled numbers stay 0 and unfilled objects null, so a 0 temperature cannot be told from a
     * missing one.
     */
    private int temp;
    /**
     * The string that IWeatherProvider.getWeatherIndex maps to an icon.
     */
    private String skycon;
    private String wd;
    private String wp;
    private double humi;
    /**
     * The number that IWeatherProvider.getAqiDesc turns into words.
     */
    private int aqi;
    private int pm25;
    private CityBean city;
    private LivingBean living;
    private List<DailyBean> daily;
    private List<AlarmBean> alarm;

    /** The temperature, °C. */
    public int getTemp() {
        return temp;
    }

    /** The sky condition. */
    public String getSkycon() {
        return skycon;
    }

    /** The wind direction. */
    public String getWd() {
        return wd;
    }

    /** The wind force. */
    public String getWp() {
        return wp;
    }

    /** The humidity, 0 to 1. */
    public double getHumi() {
        return humi;
    }

    public int getAqi() {
        return aqi;
    }

    public int getPm25() {
        return pm25;
    }

    public CityBean getCity() {
        return city;
    }

    public LivingBean getLiving() {
        return living;
    }

    /** The coming days, today first. */
    public List<DailyBean> getDaily() {
        return daily;
    }

    /** The weather warnings. */
    public List<AlarmBean> getAlarm() {
        return alarm;
    }

    /**
     * Its province and city are what IWeatherProvider.formatCity receives.
     */
    public static class CityBean {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }

    public static class LivingBean {
        private String ultdesc;

        /** The ultraviolet index in words. */
        public String getUltdesc() {
            return ultdesc;
        }
    }

    /**
     * One entry of daily: the date as the server sends it, that day's sky condition, and its low
     * and high temperature.
     */
    public static class DailyBean {
        private String date;
        private String skycon;
        private int tempmin;
        private int tempmax;

        public String getDate() {
            return date;
        }

        public String getSkycon() {
            return skycon;
        }

        public int getTempmin() {
            return tempmin;
        }

        public int getTempmax() {
            return tempmax;
        }
    }

    /**
     * One entry of alarm; type and rank are both strings as the server sends them.
     */
    public static class AlarmBean {
        private String type;
        private String rank;

        public String getType() {
            return type;
        }

        public String getRank() {
            return rank;
        }
    }
}

/*
 * A weather header card: it inflates a layout into itself, shows a greeting from the ResourceEntry
 * tip, and fills the weather fields first from the cache and then again when WeatherFacade returns
 * fresh data. The weather-detail views live in a ViewStub inflated the first time non-null data
 * arrives, so the greeting refresh that recolors them takes effect only once weather has been
 * shown. The close icon reports event 3 with timeOfDay and closes the activity.
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.assistant.StringDecoder;
import com.special.assistant.index.ResourceEntry;
import com.special.assistant.report.TimedReport;
import com.special.assistant.rules.AssistantLog;
import com.special.assistant.rules.WeatherCache;
import com.special.assistant.service2.WeatherFacade;
import com.special.assistant.R;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;

public class WeatherView extends RelativeLayout {
    private static final String TAG = StringDecoder.decode("");
    private static final String tempSuffix = StringDecoder.decode("");
    private static final String placeholderText = StringDecoder.decode("");
    private static final String emptyDescription = StringDecoder.decode("");
    private static final String nightColorHex = StringDecoder.decode("");
    private static final String unusedLabel = StringDecoder.decode("");
    private static final String unusedTag = StringDecoder.decode("");
    private TextView mainGreetingText;
    private TextView subGreetingText;
    private RelativeLayout weatherBackground;
    /**
     * 以下为夜间部分视图
     */
    private ViewStub weatherStub; //夜间的
    private ImageView weatherIcon;  // 夜间
    private TextView nightTempText;
    private TextView nightDescText;
    private TextView nightAirText;
    private TextView nightAreaText;
    /**
     * May be null when no greeting exists for the time of day; refreshGreeting checks for that.
     */
    private ResourceEntry weatherTip;
    private int timeOfDay;

    public WeatherView(Context context, ResourceEntry tip, int timeOfDay) {
        super(context);
        this.timeOfDay = timeOfDay;
        this.weatherTip = tip;
        initLayout(context);
    }

    /**
     * 初始化界面与文案
     */
    private void initLayout(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search it
        // directly.
        LayoutInflater.from(context).inflate(R.layout.assistant_head_layout, this);
        mainGreetingText = (TextView) findViewById(R.id.main_greetings);
        subGreetingText = (TextView) findViewById(R.id.sub_greetings);
        weatherBackground = (RelativeLayout) findViewById(R.id.ll_weather_bg);
        findViewById(R.id.close_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TimedReport.report(3, timeOfDay);
                AssistantActivity.closeInstance();
            }
        });

        //显示天气后，开始对文案进行显示
        loadWeather();
        // Runs after loadWeather so that, when cached weather exists, nightDescText is already
        // inflated and the noon recolor can apply.
        refreshGreeting();
    }

    /**
     * Cached data is shown at once so the card is not blank while the request is pending; a null
     * cache shows the no-weather image until a response arrives.
     */
    private void loadWeather() {
        //显示缓存的天气
        setWeatherData(WeatherCache.getCachedWeather());
        //请求最新的天气
        WeatherFacade.getInstance().requestWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                setWeatherData(bean);
                // Refreshing here lets the noon recolor run even when the cache was empty and the
                // stub was first inflated by this response.
                refreshGreeting();
            }

            // A failed request leaves whatever the cache put on screen.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    private void refreshGreeting() {
        AssistantLog.logInfo(TAG, StringDecoder.decode(""));
        if (weatherTip != null) {
            if (!TextUtils.isEmpty(weatherTip.getMainGreeting())) {
                if (mainGreetingText != null) {
                    mainGreetingText.setText(weatherTip.getMainGreeting());
                }
            }

            if (!TextUtils.isEmpty(weatherTip.getSubGreeting())) {
                if (subGreetingText != null) {
                    subGreetingText.setText(weatherTip.getSubGreeting());
                }
            }
        }
        // nightDescText stays null until the stub is inflated, so with no weather yet the noon
        // background and text color are not applied.
        if (nightDescText != null && weatherBackground != null) {
            if (timeOfDay == 3 || timeOfDay == 5) {
                weatherBackground.setBackgroundResource(R.drawable.assistant_noon_card_bg);
                nightDescText.setTextColor(Color.parseColor(nightColorHex));
            }
        }
    }

    private void setWeatherData(WeatherBean weatherData) {
        ImageView noWeatherImage = (ImageView) this.findViewById(R.id.iv_no_weather_img);
        // Returns before inflating the stub, so the detail views stay null and later calls that
        // check them skip their work.
        if (weatherData == null) {
            // Show no weather image
            noWeatherImage.setVisibility(View.VISIBLE);
            return;
        }
        inflateNightViews();

        // Any exception, such as a missing city, is printed and stops the fill part way; fields
        // set before it keep their new values.
        try {
            noWeatherImage.setVisibility(View.GONE);
            this.nightTempText.setText(weatherData.getTemp() + tempSuffix);
            this.nightDescText.setText(weatherData.getSkycon());
            this.nightAreaText.setText(weatherData.getCity().getCity());
            int aqi = weatherData.getPm25();
            String level = WeatherCache.getAqiLevel(aqi);
            String airText = String.format(StringDecoder.decode(""), level);
            // View.setBackground exists only from API 16; on older levels the air-quality label
            // keeps its layout background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                nightAirText.setBackground(WeatherCache.getAqiBackground(aqi));
            }
            nightAirText.setText(airText);
            weatherIcon.setImageResource(WeatherFacade.getInstance().getWeatherIndex(weatherData.getSkycon()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ViewStub.inflate can run only once because the stub removes itself from the hierarchy; the
     * null check on weatherStub makes later calls reuse the views already found.
     */
    private void inflateNightViews() {
        if (weatherStub == null) {
            weatherStub = (ViewStub) this.findViewById(R.id.vs_weather);
            weatherStub.inflate();
            weatherIcon = (ImageView) this.findViewById(R.id.weather_icon);
            nightTempText = (TextView) this.findViewById(R.id.night_today_temp);
            nightDescText = (TextView) this.findViewById(R.id.night_today_desc);
            nightAirText = (TextView) this.findViewById(R.id.night_today_air);
            nightAreaText = (TextView) this.findViewById(R.id.night_today_area);
        }
    }
}

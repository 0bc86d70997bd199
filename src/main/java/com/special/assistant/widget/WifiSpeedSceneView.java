/*
 * Builds the Wi-Fi speed card from an inflated layout and keeps it live. Construction reads the
 * network name and signal at once, starts a background read of the router delay, and starts a
 * timer that rescans the local network every second for the device count. Background results reach
 * the views through UiThreadUtils.runOnUi. Detaching from the window cancels the timer. The speed
 * line changes only when the host calls setTvSpeedText.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.assistant.StringDecoder;
import com.special.assistant.R;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.TimedReport;
import com.special.assistant.util.network.LanHostScanner;
import com.special.assistant.util.network.NetworkUtils2;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.utils.UiThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Wi-Fi scene card's other form (layout assistant_wifi_scene_layout2): the same network details, with the delay to
 * the router and a speed line that its host sets, and without the close button and the clicks of WifiSceneView.
 */
public class WifiSpeedSceneView extends LinearLayout {

    public static final String TAG = StringDecoder.decode("");

    private TextView tv_device_count;
    private TextView tv_wifi_name;
    private TextView tv_signal_count;
    private TextView tv_network_delay;
    private ImageView img_wifi_signal;
    private TextView tv_speed_text;
    private String delayText = StringDecoder.decode("");
    private LanHostScanner hostScanner;
    private Timer refreshTimer;
    private RelativeLayout layout_wifi;
    private Context mContext;

    public WifiSpeedSceneView(Context context) {
        super(context);
        mContext = context;
        // The scanner must exist before initView, because its timer fires the first scan at once
        // on the timer thread.
        hostScanner = new LanHostScanner();
        initView();

    }

    private void initView() {
        // Falls back to the view's own context when none was kept.
        if (mContext == null) {
            mContext = getContext();
        }
        // Inflating with this view as the root attaches the layout's children to it.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.assistant_wifi_scene_layout2, this);
        if (null == mView) {
            return;
        }

        tv_speed_text = mView.findViewById(R.id.tv_speed_text);
        tv_device_count = mView.findViewById(R.id.text_view_check_device_count);
        tv_network_delay = mView.findViewById(R.id.text_view_check_network_delay);
        tv_wifi_name = mView.findViewById(R.id.text_view_network_name);
        tv_signal_count = mView.findViewById(R.id.text_view_check_signal_strength_count);
        img_wifi_signal = mView.findViewById(R.id.image_view_network_type);
        // The Wi-Fi block is shown only when the cloud enables it, and a report with codes 12 and
        // 6 is sent each time it is shown.
        if (isWifiLayoutEnabled()) {
            layout_wifi = mView.findViewById(R.id.layout_wifi);
            layout_wifi.setVisibility(View.VISIBLE);
            TimedReport.report(12, 6);
        }

        // The timer starts first so device counting begins at once. The delay read is handed to
        // the background, while signal and name are read synchronously on the calling thread.
        startRefreshTimer();
        loadNetworkDelay();
        updateSignalStrength();
        updateNetworkName();
    }

    private void loadNetworkDelay() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The reachability probe can block for up to a second, so it runs off the main
                // thread. The result is kept in delayText and applied on the UI thread.
                delayText = NetworkUtils2.getNetworkDelay();
                UiThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        tv_network_delay.setText(delayText);
                    }
                });
            }
        });
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        // Runs on the Timer's own thread, at once and then every 1000 ms until cancelled. The
        // scanner drops a tick that arrives while a scan is still running.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshDeviceCount();
            }
        }, 0, 1000L);
    }




    private void refreshDeviceCount() {
        if (hostScanner == null) {
            return;
        }
        hostScanner.scan(new LanHostScanner.ScanCallback() {
            @Override
            public void onHostsFound(final List<String> hosts) {
                UiThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Fewer than two hosts, for example only the router, show the fallback
                        // text instead of a count.
                        if (hosts != null && hosts.size() >= 2) {
                            tv_device_count.setText("" + hosts.size());
                        } else {
                            tv_device_count.setText(StringDecoder.decode(""));
                        }
                    }
                });
            }
        });
    }

    public void setTvSpeedText(String speedText){
        // Does nothing when the layout has no speed text view.
        if(tv_speed_text!=null){
            tv_speed_text.setText(speedText);
        }
    }

    private void updateNetworkName() {
        if (tv_wifi_name == null) {
            return;
        }
        String ssid = NetworkUtils2.getSsid(mContext);
        // Maps each network name to the last time it was shown. The whole map is read from and
        // written back to StatsPrefs.
        HashMap<String, Long> wifiShowTimes = StatsPrefs.getInstance().getWifiShowTimes();
        if (wifiShowTimes != null) {
            if (!TextUtils.isEmpty(ssid)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Converts the cloud's hours to milliseconds; for example, 24 hours gives
                // 86,400,000 ms.
                long checkNetWorkShowColdLength = CloudConfig.getSameWifiIntervalHours() * 60 * 60 * 1000;
                //遍历循环,清除过期wifi

                for (Iterator<Map.Entry<String,Long>> iterator = wifiShowTimes.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<String,Long> entry = iterator.next();
                    long mapTime = entry.getValue();
                    long time = currentTimeMillis - mapTime;
                    // With 24 hours, for example, a name last shown 25 hours ago is removed, while
                    // one shown 2 hours ago is kept.
                    if (time >= checkNetWorkShowColdLength) {
                        iterator.remove();
                    }
                }
                // The current network is stamped with the current time after pruning, so it always
                // survives this pass. An empty name leaves the stored map untouched.
                wifiShowTimes.put(ssid, currentTimeMillis);
                StatsPrefs.getInstance().setWifiShowTimes(wifiShowTimes);

            }
        }
        tv_wifi_name.setText(ssid);
    }

    private void updateSignalStrength() {
        if (tv_signal_count == null || img_wifi_signal == null) {
            return;
        }
        int rssi = NetworkUtils2.getWifiRssi(mContext);
        // Signal bands by dBm: 0 to -60 gives the full icon, then down to -70 wifi1, -80 wifi2,
        // -100 wifi3, and below -100 wifi4. For example, -75 gets wifi2, and the -127 returned
        // when no info exists gets wifi4.
        if(rssi <= 0 && rssi >= -60)  {
            tv_signal_count.setText(StringDecoder.decode(""));
            img_wifi_signal.setBackgroundResource(R.drawable.cmlocker_drawable_wifi);
        }else if (rssi < -60 && rssi >= -70) {
            tv_signal_count.setText(StringDecoder.decode(""));
            img_wifi_signal.setBackgroundResource(R.drawable.cmlocker_drawable_wifi1);
        } else if (rssi < -70 && rssi >= -80) {
            tv_signal_count.setText(StringDecoder.decode(""));
            img_wifi_signal.setBackgroundResource(R.drawable.cmlocker_drawable_wifi2);
        } else if (rssi < -80 && rssi >= -100) {
            img_wifi_signal.setBackgroundResource(R.drawable.cmlocker_drawable_wifi3);
            tv_signal_count.setText(StringDecoder.decode(""));
        } else if (rssi < -100) {
            img_wifi_signal.setBackgroundResource(R.drawable.cmlocker_drawable_wifi4);
            tv_signal_count.setText(StringDecoder.decode(""));
        } else {
            // Only a positive reading reaches this branch; the icon is left as it was.
            tv_signal_count.setText(StringDecoder.decode(""));
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshTimer != null) {
            // Stops later ticks. A scan or delay read already running still posts its result.
            refreshTimer.cancel();
        }

    }

    private boolean isWifiLayoutEnabled() {
        // Read from the cloud config on each call; this view calls it once, during inflation.
        return CloudConfig.isWifiEntryEnabled();
    }
}

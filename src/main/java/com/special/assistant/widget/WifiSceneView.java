/*
 * A WiFi status card that shows the network name, signal strength, measured delay and a live count
 * of LAN hosts. A Timer starts a host scan every second from creation until the view is detached,
 * posting each result to the UI thread, while the delay is measured once on a background executor.
 * Each display records the network name with the time it was shown and prunes entries older than a
 * cloud-configured interval. Clicks close the activity or route to another screen and then finish
 * the current one, which requires the context to be an Activity.
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.TimedReport;
import com.special.assistant.util.network.NetworkUtils2;
import com.special.assistant.util.network.LanHostScanner;
import com.special.assistant.R;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.utils.UiThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSceneView extends LinearLayout implements View.OnClickListener {
    /**
     * Created in initView and cancelled in onDetachedFromWindow; until then its thread keeps
     * starting scans.
     */
    private Timer refreshTimer;
    /**
     * Written on the background thread in loadNetworkDelay and read on the UI thread after the
     * post.
     */
    private String delayText = StringDecoder.decode("");
    private LanHostScanner wifiScanner;
    private LinearLayout container;
    private ImageView networkTypeIcon;
    private RelativeLayout wifiLayout;
    // UI
    private TextView deviceCountText;
    private TextView networkDelayText;
    private TextView networkNameText;
    private TextView signalStrengthText;
    private ImageView closeButton;

    private Context context;
    public static final String EXTRA_SOURCE = StringDecoder.decode("");

    public WifiSceneView(Context context) {
        super(context);
        this.context = context;
        this.wifiScanner = new LanHostScanner();
        initView();
    }

    private void initView() {
        // Falls back to the view's own context when the constructor received null.
        if (this.context == null) {
            this.context = getContext();
        }

        View containerView = LayoutInflater.from(context).
                inflate(R.layout.assistant_wifi_scene_layout, this);
        if (containerView == null) {
            return;
        }
        deviceCountText = (TextView) containerView.findViewById(R.id.text_view_check_device_count);
        networkDelayText = (TextView) containerView.findViewById(R.id.text_view_check_network_delay);
        networkNameText = (TextView)containerView.findViewById(R.id.text_view_network_name);
        signalStrengthText = (TextView) containerView.findViewById(R.id.text_view_check_signal_strength_count);
        closeButton = (ImageView) containerView.findViewById(R.id.image_view_wifi_scene_close);
        networkTypeIcon = (ImageView) containerView.findViewById(R.id.image_view_network_type);

        closeButton.setOnClickListener(this);
        // With the cloud switch off, wifiLayout and container are never looked up or given
        // listeners, so onClick never sees their ids.
        if(isWifiEntryEnabled()){
            wifiLayout = (RelativeLayout) containerView.findViewById(R.id.layout_wifi);
            container=(LinearLayout)containerView.findViewById(R.id.layout_container);
            wifiLayout.setVisibility(VISIBLE);
            wifiLayout.setOnClickListener(this);
            container.setOnClickListener(this);
            // Event 12 is reported only when the entry is made visible.
            TimedReport.report(12, 6);
        }

        // The scan task has no initial delay, so its first tick runs immediately, then every 1000
        // ms.
        startRefreshTimer();
        loadNetworkDelay();
        updateSignalStrength();
        showNetworkName();
    }

    private void loadNetworkDelay(){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the text is handed back through UiThreadUtils because
                // views may only be touched on the UI thread.
                delayText = NetworkUtils2.getNetworkDelay();
                UiThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        networkDelayText.setText(delayText);
                    }
                });
            }
        });
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread once a second, so the scan result is
                // posted to the UI thread before touching views.
                refreshDeviceCount();
            }
        }, 0, 1000);
    }

    private void refreshDeviceCount() {
        if (wifiScanner == null) {
            return;
        }
        wifiScanner.scan(new LanHostScanner.ScanCallback() {
            @Override
            public void onHostsFound(final List<String> hosts) {
                UiThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // A null list or fewer than two hosts shows the fixed text instead of a
                        // number; with three hosts found the label reads "3".
                        if (hosts != null && hosts.size() >= 2) {
                            deviceCountText.setText("" + hosts.size());
                        } else {
                            deviceCountText.setText(StringDecoder.decode(""));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.image_view_wifi_scene_close) {
            AssistantActivity.closeInstance();
            TimedReport.report(11, 6);
        } else if (viewId == R.id.layout_wifi) {
            // navigation is given no context here, so the new-task flag is set; the cast below
            // then finishes the current screen and throws if context is not an Activity.
            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withInt(EXTRA_SOURCE, 2)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            TimedReport.report(13, 6);
            ((Activity)context).finish();
        } else if (viewId == R.id.layout_container) {
            // Same target and source extra as the WiFi row; only the report event, 14 instead of
            // 13, tells the two taps apart.
            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withInt(EXTRA_SOURCE, 2)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            TimedReport.report(14, 6);
            ((Activity)context).finish();
        }
    }

    /**
     * 显示当前网络名称，记录其出现时间并移除超时的记录
     */
    private void showNetworkName() {
        if (networkNameText == null) {
            return;
        }
        String name = NetworkUtils2.getSsid(context);
        HashMap<String,Long> wifiShowTimes = StatsPrefs.getInstance().getWifiShowTimes();
        // With no stored map or an empty network name nothing is recorded, but the name is still
        // set on the label.
        if(wifiShowTimes!=null&&!TextUtils.isEmpty(name)){
            long currentTime=System.currentTimeMillis();
            // Hours are converted to milliseconds: an interval of 24 gives 86,400,000 ms, so an
            // entry shown 25 hours ago is dropped and one shown 2 hours ago is kept.
            long intervalMillis= CloudConfig.getSameWifiIntervalHours()*60*60*1000;
            Iterator it = wifiShowTimes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry en = (Map.Entry)it.next();
                Long time= (Long) en.getValue();
                long elapsed=currentTime-time;
                if(elapsed>=intervalMillis){
                    // Removing through the iterator allows deleting while looping over the map
                    // without a ConcurrentModificationException.
                    it.remove();
                }
            }
            // The current name is added after pruning, so it stays with a fresh time even if its
            // old entry was just removed.
            wifiShowTimes.put(name,currentTime);
            StatsPrefs.getInstance().setWifiShowTimes(wifiShowTimes);
        }
        networkNameText.setText(name);
    }

    /****
     * 更新信号强弱的问题
     */
    private void updateSignalStrength() {
        if (signalStrengthText == null || networkTypeIcon == null) {
            return;
        }
        int rssi = NetworkUtils2.getWifiRssi(context);
        // Buckets are in dBm: 0 to -60 gets the strongest icon, -61 to -70 the next, and so on
        // down to below -100; a reading of -75 picks cmlocker_drawable_wifi2. A positive reading
        // falls to the last branch, which sets only the text and leaves the icon as it was.
        if (rssi <= 0 && rssi >= -60) {
            signalStrengthText.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi);
        } else if (rssi < -60 && rssi >= -70) {
            signalStrengthText.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi1);
        } else if (rssi < -70 && rssi >= -80) {
            signalStrengthText.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi2);
        } else if (rssi < -80 && rssi >= -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi3);
            signalStrengthText.setText(StringDecoder.decode(""));
        } else if (rssi < -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi4);
            signalStrengthText.setText(StringDecoder.decode(""));
        } else {
            signalStrengthText.setText(StringDecoder.decode(""));
        }

    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating scan task when the view leaves the window; otherwise the Timer
        // thread would keep scanning and posting to views no longer shown.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    private boolean isWifiEntryEnabled() {
        //云控开关决定是否显示 WiFi 入口
        return CloudConfig.isWifiEntryEnabled();
    }
}

/*
 * Runs a full-screen lock window with a header and two ad slots. The header shows the wallpaper, a
 * clock, an optional weather card, and one of three sections: function buttons, a news web page or
 * a weather card. The two ad slots are "cooler" (headAdContainer) and "clean" (adContainer), and
 * adHandler messages drive them. onResume calls scheduleAdLoads, which sends messages that reach
 * loadAd; loadAd tries the cache through showCachedAd and falls back to requestAd, and any ad
 * found goes to displayAd, which shows it on the UI thread and queues the next delayed retry. Each
 * slot keeps a last-shown time, a loading flag and a retry count, shared by the handler, the card
 * listener and the display path. Clicks set pendingAction and shouldShowLock, which onDestroy
 * reads to decide whether to show a locker ad.
 */
package app.splash;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.cmcm.ad.AdCache;
import com.cmcm.ad.AdConfig;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.config.placement.PosIdResolver;
import com.cmcm.ad.data.sdk.gdt.unified.GdtNativeAd;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdOperatorListener;
import com.cmcm.ad.ui.view.AdListItemBigAndBtnView;
import com.cmcm.ad.ui.view.card.IAdCard;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.special.base.application.BaseApplication;
import com.special.base.stats.EventTracker;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.interfaces.news.INewsService;
import com.special.common.report.AdEventLogger;
import com.special.common.settings.AppSettings;
import com.special.common.util.AppVariant;
import com.special.common.util.ChannelHelper;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.R;
import com.special.locker.LockerCipher;
import com.special.locker.config.LockerConfig;
import com.special.locker.config.LockerPrefs;
import com.special.locker.ad.LockScreenManager;
import com.special.locker.ad.LockerAdController;
import com.special.locker.report.LockerReportBuilder;
import com.special.locker.provider.WeatherFacade;
import com.special.utils.ChannelUtils;
import com.special.utils.CryptoUtils;
import com.special.utils.DebugLog;
import com.special.utils.HashUtils;
import com.special.utils.Logger;
import com.special.webview.WebViewEx;
import com.special.widgets.view.AScrollableView;
import app.ad.AdLoadListener;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LockWindowActivity extends BaseLockActivity implements View.OnClickListener, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Key of the int extra sent with router navigations from onClick: 1 for the weather card, 3
     * for the weather tip.
     */
    public static final String routeTypeKey = LockerCipher.decrypt("");

    public static final String logTag = LockerCipher.decrypt("");

    /**
     * Base64 text for the encryption key; encrypt strips regex matches from it before decoding.
     */
    private static final String encodedSecret = LockerCipher.decrypt("");

    /**
     * Registered in registerTimeReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver timeReceiver;
    /**
     * The views from here to tomorrowSkyIcon are filled by createHeadView and inflateWeatherCard.
     * The detail views are found only for the big weather card and stay null otherwise, so
     * bindWeather touches them only when asked for details.
     */
    private TextView timeText;
    private TextView dateText;
    private TextView alarmText;
    private TextView humidityText;
    private TextView windText;
    private TextView ultDescText;
    private TextView tipsText;
    private TextView todayStrText;
    private TextView tomorrowStrText;
    private TextView tomorrowTempText;
    private TextView todayTempText;
    private TextView aqiText;
    private TextView cityText;
    private TextView skyText;
    private TextView tempText;
    private ImageView skyIcon;
    private ImageView todaySkyIcon;
    private ImageView tomorrowSkyIcon;
    /**
     * Page-switching view that holds the header; it gets a transparent background and no
     * overscroll in setupViews.
     */
    private AScrollableView scrollView;

    /**
     * The "clean" ad slot (isCooler false), found in every header layout.
     */
    private FrameLayout adContainer;
    private FrameLayout newsContainer;

    /**
     * Set only in news mode, so it is null in the other layouts; the network callbacks check for
     * that.
     */
    private WebViewEx webView;

    private View placeholderView = null;

    private ScrollListener viewSwitchListener;
    /**
     * Last non-empty URL half of a weather tip; it stays unchanged when a later tip has an empty
     * URL, and onClick reports it.
     */
    private String lastTipUrl = "";
    /**
     * Root of the weather card; bindWeather hides it when there is no weather data.
     */
    private View weatherLayout;
    /**
     * When the clean slot last showed an ad. Zero means never shown or reset after a click, which
     * makes scheduleAdLoads load at once instead of waiting for a retry.
     */
    private long lastCleanAdTime = 0;
    /**
     * The cooler-slot counterpart of lastCleanAdTime, with the same meaning for zero.
     */
    private long lastCoolerAdTime = 0;
    /**
     * Time of the last onResume that reached the throttle check; refreshIntervalMs is measured
     * from here. displayAd sets it back to zero when it drops an ad because the activity is gone
     * or the network is down, so the next resume loads again.
     */
    private long lastAdLoadTime = 0;
    /**
     * Set after the user acts on an ad in that slot. While true, the delayed retries (1000/1001)
     * skip loading; the immediate-load messages (1002/1003) clear it again refreshIntervalMs
     * later.
     */
    private boolean coolerLoading = false;
    private boolean cleanLoading = false;
    private IAd currentAd;
    /**
     * Retries counted over the activity's lifetime; they are only ever incremented, and once a
     * count reaches LockerConfig.getRetryCount() that slot's delayed retries stop.
     */
    private int coolerRetries = 0;
    private int cleanRetries = 0;
    /**
     * The "cooler" ad slot. Only bindHeadButtons sets it, so it stays null in the weather and news
     * layouts, and displayAd then drops cooler ads.
     */
    private ViewGroup headAdContainer;

    /**
     * Read once when the class loads: the configured seconds times 1000, so 30 seconds gives 30000
     * ms.
     */
    private static final int refreshIntervalMs = LockerConfig.getAdIntervalSeconds() * 1000;
    /**
     * Runs on the main looper. Codes: 1000/1001 are delayed retries for the cooler/clean slot, and
     * 1002/1003 are immediate loads for the cooler/clean slot.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Worked out for every message but used only by the delayed codes; a value of 9 gives
            // 9000 ms.
            long delayMs = ChannelHelper.randomBetween(7, 12) * 1000L;
            DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + delayMs);
            switch (msg.what) {
                // Each check runs when the delayed runnable fires, not when it was posted, so
                // state changed in the meantime (a click, the activity closing) is seen.
                case 1000:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + coolerRetries);
                            // Cap on delayed cooler retries: with a retry count of 3, the fourth
                            // retry returns here.
                            if (coolerRetries >= LockerConfig.getRetryCount()) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;

                            }
                            if (coolerLoading) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;
                            }

                            if (!ChannelHelper.isNetworkAvailable()) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;
                            }
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // Incremented before the load starts, so a load that later fails still
                            // uses up a retry.
                            coolerRetries++;
                            loadAd(true);
                        }
                    }, delayMs);
                    break;
                // Same checks as 1000, in the same order, for the clean slot and its own counter
                // and flag.
                case 1001:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + cleanRetries);
                            if (cleanRetries >= LockerConfig.getRetryCount()) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;
                            }
                            if (cleanLoading) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;
                            }
                            if (!ChannelHelper.isNetworkAvailable()) {
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                                return;
                            }

                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            cleanRetries++;
                            loadAd(false);
                        }
                    }, delayMs);
                    break;
                // Loads at once even while the loading flag is set. The flag only blocks delayed
                // retries, and this posts its reset after refreshIntervalMs.
                case 1002:
                    if (coolerLoading) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coolerLoading = false;
                            }
                        }, refreshIntervalMs);
                    }
                    loadAd(true);
                    break;
                // Clean-slot version of 1002; after loadAd it runs into the empty default case.
                case 1003:
                    if (cleanLoading) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cleanLoading = false;
                            }
                        }, refreshIntervalMs);
                    }
                    loadAd(false);
                default:
                    break;
            }
        }
    };
    /**
     * Position ids handed to the ad cache when isCooler is false.
     */
    String[] coolerAdTypes = new String[]{AdConfig.PosIds.LOCKER_EXTRA_AD_ID, AdConfig.PosIds.LOCKER_AD_ID,
            AdConfig.PosIds.LOCKER_BACKUP_AD_ID, AdConfig.PosIds.LOCKER_HEAD_AD_ID};
    /**
     * Position ids handed to the ad cache when isCooler is true.
     */
    String[] cleanAdTypes = new String[]{AdConfig.PosIds.LOCKER_HEAD_AD_ID, AdConfig.PosIds.LOCKER_BACKUP_AD_ID};

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only while the activity is still alive: the timers are reset, the show count
        // goes up, and the network listener is registered (it is removed in onDestroy).
        if (! isFinishing() && ! isDestroyed()){
            lastAdLoadTime = 0;
            countLockShow();
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            lastCleanAdTime = 0;
            lastCoolerAdTime = 0;
            NetworkUtils.registerNetworkStatusChangedListener(this);
        }else{
            DebugLog.d(logTag, LockerCipher.decrypt(""));
        }
    }

    /**
     * Saves the request time for the slot in LockerPrefs (first for cooler, second for clean). A
     * cached ad that showCachedAd can display ends the call; only without one is a network request
     * made.
     */
    private void loadAd(boolean isCooler) {
        if (isCooler) {
            LockerPrefs.getInstance().setLastFirstAdTime(System.currentTimeMillis());
        } else {
            LockerPrefs.getInstance().setLastSecondAdTime(System.currentTimeMillis());
        }

        // The cooler slot requests the head id and the clean slot the main locker id.
        String adId = isCooler ? AdConfig.PosIds.LOCKER_HEAD_AD_ID : AdConfig.PosIds.LOCKER_AD_ID;

        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        if (showCachedAd(null, isCooler)) {
            return;
        }
        requestAd(isCooler, adId);
    }

    /**
     * rawAd is null for a pure cache lookup, or it is the ad just loaded. It returns true once an
     * ad has been handed to displayAd, even though displayAd may still drop it, and false when
     * nothing usable is found.
     */
    private boolean showCachedAd(IAd rawAd, boolean isCooler) {
        IAd pickedAd;
        if (isCooler) {
            pickedAd = AdCache.getInstance().pickAd(rawAd, cleanAdTypes);
        } else {
            pickedAd = AdCache.getInstance().pickAd(rawAd, coolerAdTypes);
        }
        IAd cachedAd = AdCache.getInstance().filterAd(pickedAd, false);
        if (cachedAd == null) {
            return false;
        }
        DebugLog.d(logTag, LockerCipher.decrypt("") + cachedAd.getSourceName());
        // When the cache's choice is its own pick and not the fresh ad, the ad is fetched again
        // through AdManager by its position id; that can give null, and the method then returns
        // false.
        if (cachedAd.equals(pickedAd) && !cachedAd.equals(rawAd)) {
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            cachedAd = AdManager.getInstance().getCachedAd(cachedAd.getPosId(), true);
        }
        LockerReportBuilder.reportEvent((byte) 5, (byte) 6);
        if (cachedAd != null) {
            DebugLog.d(logTag, LockerCipher.decrypt("") + cachedAd.getSourceName());
            displayAd(cachedAd, cachedAd.getPosId(), isCooler);
            return true;
        }
        return false;
    }
    /**
     * Read-modify-write of the stored count of lock-window shows, done once per create.
     */
    private void countLockShow() {
        int lockOpenCount = AppSettings.getInstance().getLockerShowCount();
        lockOpenCount++;
        AppSettings.getInstance().setLockerShowCount(lockOpenCount);

    }

    @Override
    protected void onResume() {
        // Tells the news service the locker is showing (1); onPause sends 0 and onDestroy sends 2.
        super.onResume();
        INewsService newsService = (INewsService) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        if(newsService!=null)
            newsService.onLockerStateChanged(1);
        com.special.locker.manager.LockScreenManager.setShowing(true);
        com.special.locker.manager.LockScreenManager.showScene = 3;
        // News mode stops here, so it schedules no ads.
        if (LockScreenManager.isNewsMode()) {
            return;
        }
        Logger.i(logTag, LockerCipher.decrypt("") + currentMode +
        LockerCipher.decrypt("") + ChannelHelper.isNetworkAvailable());
        // Returns before lastAdLoadTime is updated, so the next online resume is not throttled by
        // this one.
        if (!ChannelHelper.isNetworkAvailable() && CommonCloudManager.isOfflineAdDisabled()) {
            return;
        }
        // Throttle: with a 30000 ms interval and the last load 10000 ms ago, nothing is scheduled.
        // The first resume has lastAdLoadTime zero and always passes.
        if (System.currentTimeMillis() - lastAdLoadTime >= refreshIntervalMs) {
            scheduleAdLoads();
        } else {
            Logger.i(logTag, LockerCipher.decrypt(""));
        }
        // Updated even when loading was skipped, so resuming often keeps pushing the next allowed
        // load further away.
        lastAdLoadTime = System.currentTimeMillis();
    }

    /**
     * Each slot is handled on its own: a zero last-shown time sends an immediate load (1003/1002);
     * otherwise a delayed retry (1001/1000) is sent.
     */
    private void scheduleAdLoads() {
        if (lastCleanAdTime == 0) {
            Logger.i(logTag, LockerCipher.decrypt(""));
            adHandler.sendEmptyMessage(1003);
        } else {
            Logger.i(logTag, LockerCipher.decrypt(""));
            adHandler.sendEmptyMessage(1001);
        }
        if (lastCoolerAdTime == 0) {
            Logger.i(logTag, LockerCipher.decrypt(""));
            adHandler.sendEmptyMessage(1002);

        } else {
            Logger.i(logTag, LockerCipher.decrypt(""));
            adHandler.sendEmptyMessage(1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        INewsService newsService = (INewsService) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        if(newsService!=null)
            newsService.onLockerStateChanged(0);
        com.special.locker.manager.LockScreenManager.setShowing(false);
    }

    @Override
    protected void setupViews() {
        // Builds the header into newsContainer before the wallpaper is applied to the root view.
        scrollView = findViewById(R.id.screen_content);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewSwitchListener = new ScrollListener();
        scrollView.setOnViewSwitchListener(viewSwitchListener);
        newsContainer = findViewById(R.id.fl_news_container);
        attachHeadView(newsContainer);
        applyWallpaperBackground();
        findViewById(R.id.fr_scroll_switch).setOnClickListener(this);
    }

    /**
     * Load and bind the Header View With Data
     */
    private View createHeadView() {
        boolean isWeatherLayout;
        // Weather app variants get the weather layout and the big weather card; every other
        // variant gets the small card.
        if (AppVariant.isWeatherApp() || AppVariant.isWeatherLiteApp()) {
            isWeatherLayout = true;
        } else {
            isWeatherLayout = false;
        }
        View lockHeadView = LayoutInflater.from(this).inflate(R.layout.layout_locker_head, null);

        // Found before any stub is inflated, so the clean slot exists in all three layouts.
        adContainer = lockHeadView.findViewById(R.id.fl_ad);

        if (isWeatherLayout) {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_weather_item);
            stub.inflate();
        } else if (LockScreenManager.isNewsMode()) {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_baidu_news_item);
            stub.inflate();
            // News mode needs the web view from the inflated stub, so this must follow
            // stub.inflate().
            setupWebView(lockHeadView);
        } else {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_function_item);
            stub.inflate();
            // Only this branch sets headAdContainer, which gives the cooler slot a container.
            bindHeadButtons(lockHeadView);
        }

        FrameLayout flWeather = lockHeadView.findViewById(R.id.fl_weather);
        View weatherView = inflateWeatherCard(isWeatherLayout);
        // Null means inflateWeatherCard hit an exception, and the card space is hidden.
        if (weatherView != null) {
            flWeather.setVisibility(View.VISIBLE);
            flWeather.addView(weatherView);
            refreshWeather(isWeatherLayout);
        } else {
            flWeather.setVisibility(View.GONE);
        }
        // The clock views must be assigned before registerTimeReceiver, which draws the time right
        // away.
        timeText = lockHeadView.findViewById(R.id.tv_time);
        dateText = lockHeadView.findViewById(R.id.tv_date);
        registerTimeReceiver();
        return lockHeadView;

    }

    /**
     * Binds the three function icons and the settings button. Each icon shows its red image when
     * WeatherFacade reports that cooling, cleaning or speed-up is needed.
     */
    private void bindHeadButtons(View lockHeadView) {
        ImageView coolerIconTop = lockHeadView.findViewById(R.id.iv_cooler);
        ImageView clearIconTop = lockHeadView.findViewById(R.id.iv_clean);
        ImageView speedIconTop = lockHeadView.findViewById(R.id.iv_speed);
        headAdContainer = lockHeadView.findViewById(R.id.fl_head_ad);
        bindSettingButton(lockHeadView.findViewById(R.id.iv_setting));
        coolerIconTop.setOnClickListener(this);
        clearIconTop.setOnClickListener(this);
        speedIconTop.setOnClickListener(this);

        WeatherFacade weatherFacade = WeatherFacade.getInstance();
        if (weatherFacade.needsCooling()) {
            coolerIconTop.setImageResource(R.drawable.host_locker_cooler_red);
        } else {
            coolerIconTop.setImageResource(R.drawable.host_locker_cooler);
        }
        Log.e(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
        if (weatherFacade.needsCleaning()) {
            clearIconTop.setImageResource(R.drawable.host_locker_clean_red);
        } else {
            clearIconTop.setImageResource(R.drawable.host_locker_clean);
        }
        if (weatherFacade.needsSpeedUp()) {
            speedIconTop.setImageResource(R.drawable.host_locker_speed_red);
        } else {
            speedIconTop.setImageResource(R.drawable.host_locker_speed);
        }
    }

    /**
     * Configures the web view and loads the news URL. The client returns true after loading each
     * new URL itself, so every navigation stays inside this WebView.
     */
    private void setupWebView(View lockHeadView) {
        bindSettingButton(lockHeadView.findViewById(R.id.iv_setting));
        webView = lockHeadView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            // Appends a suffix to the existing user agent instead of replacing it.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + LockerCipher.decrypt(""));
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName(LockerCipher.decrypt(""));
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setDisplayZoomControls(false);
        }
        loadWebUrl();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    /**
     * Starts from a base URL and adds the encrypted device id. When there is a channel id, it also
     * adds the encrypted channel id and the encrypted digest of it; when there is none, it adds
     * the same pair for the backup id, if that exists. If both are missing, only the device id is
     * added. onConnected calls this again on each reconnect.
     */
    private void loadWebUrl() {
        String url = LockerCipher.decrypt("");
        String chanId = ChannelUtils.getChannel(BaseApplication.getContext());
        final String encryptedDeviceId = encrypt(ChannelHelper.getDeviceId());
        url += LockerCipher.decrypt("") + encryptedDeviceId;
        if (TextUtils.isEmpty(chanId)) {
            String backupId = ChannelHelper.getBackupDeviceId();
            if (!TextUtils.isEmpty(backupId)) {
                url += LockerCipher.decrypt("") + encrypt(backupId) +
                        LockerCipher.decrypt("") + encrypt(HashUtils.digest(backupId));
            }
        } else {
            url += LockerCipher.decrypt("") + encrypt(chanId) +
                    LockerCipher.decrypt("") + encrypt(HashUtils.digest(chanId));
        }
        Logger.d(logTag, LockerCipher.decrypt("") + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The key comes from Base64-decoding encodedSecret after removing every match of a regex. If
     * key generation throws either checked exception, the input is returned unchanged.
     */
    private String encrypt(String value) {
        try {
            return CryptoUtils.encrypt(CryptoUtils.generateKey(Base64.decode(encodedSecret.replaceAll(LockerCipher.decrypt(""), ""), Base64.DEFAULT)), value);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Draws the date and time once, then redraws when the filtered broadcast arrives. The receiver
     * checks the action again before redrawing.
     */
    private void registerTimeReceiver() {
        updateDateTime(dateText, timeText);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LockerCipher.decrypt(""));
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LockerCipher.decrypt("").equals(intent.getAction())) {
                    updateDateTime(dateText, timeText);
                }
            }
        };
        registerReceiver(timeReceiver, filter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_host_window_lock;
    }

    /**
     * Both strings are formatted from one Date, so time and date always agree. A new formatter is
     * made on each call.
     */
    private void updateDateTime(TextView dateText, TextView timeText) {
        Date time = new Date();
        String timeString = new SimpleDateFormat(LockerCipher.decrypt("")).format(time);
        String dateString = new SimpleDateFormat(LockerCipher.decrypt("")).format(time);
        dateText.setText(dateString);
        timeText.setText(timeString);
    }

    /**
     * Resolves the placement for adType, reports the request, loads, and marks the placement as
     * requested. When the resolved id differs from adType, the report carries an extra code of 6.
     * An ad returned at once by loadAd is shown straight away, apart from the listener's later
     * callbacks.
     */
    private void requestAd(final boolean isCooler, final String adType) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        LockerReportBuilder.reportEvent((byte) 4,(byte) 7);
        final String resolvedPlacementId = PosIdResolver.resolve(adType);
        DebugLog.d(logTag, LockerCipher.decrypt("") + resolvedPlacementId);
        final long beforeLoadTime = System.currentTimeMillis();
        byte action = (byte) 11;
        byte actionType = (byte) 3;
        if(TextUtils.equals(resolvedPlacementId,adType)){
            AdEventLogger.report(adType,action,actionType, (byte) 1, (byte) 1, 0);
        }else{
            AdEventLogger.report(adType,action,actionType, (byte) 1, (byte) 1, 0, 6);
        }
        // The listener offers only the first loaded ad, then falls back to the cache. On an empty
        // list or a failure, showCachedAd gets null so a cached ad can still be shown.
        IAd ad = AdManager.getInstance().loadAd(resolvedPlacementId, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<IAd> list) {
                if (list != null && !list.isEmpty()) {
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    LockerReportBuilder.reportEvent((byte) 5,(byte) 7);
                    showCachedAd(list.get(0), isCooler);
                    // A load time is reported only when the placement was not substituted and the
                    // returned ad has the requested position id. The other matched case reports
                    // code 3 with no time.
                    if(TextUtils.equals(resolvedPlacementId,adType)){
                        if(TextUtils.equals(list.get(0).getPosId(),adType)) {
                            AdEventLogger.report(adType,action, actionType, (byte) 2, (byte) 1, (int) (System.currentTimeMillis() - beforeLoadTime));
                        }else{
                            AdEventLogger.report(adType, action, actionType, (byte) 3, (byte) 1, 0, 6);
                        }
                    }
                } else {
                    if(TextUtils.equals(resolvedPlacementId,adType)){
                        AdEventLogger.report(adType,action, actionType, (byte) 3, (byte) 1, 0, 6);
                    }
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                    showCachedAd(null, isCooler);
                }
            }

             @Override
            public void onAdFailed(AdError adError) {
                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + adError.getCode() + LockerCipher.decrypt("") + isCooler);
                showCachedAd(null, isCooler);
            }
        }, false, this);
        if (ad != null) {
            LockerReportBuilder.reportEvent((byte) 5,(byte) 6);
            DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
            showCachedAd(ad, isCooler);
        }
        PosIdResolver.markRequested(resolvedPlacementId);
    }

    /**
     * Adds app-ad details when the ad is a GdtNativeAd holding NativeUnifiedADData. Any exception,
     * such as a ClassCastException for other ad types, falls back to the plain report. The action
     * is 1 after a show and 2 on the ad-card event in displayAd.
     */
    private void reportAdShown(byte action, IAd ad) {
        byte orderType = (byte) 7;
        try {
            GdtNativeAd ad1 = (GdtNativeAd) ad;
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) ad1.getDataHolder().data;
            boolean app = nativeUnifiedADData.isAppAd();
            int appStatus = nativeUnifiedADData.getAppStatus();
            EventTracker.report(action, orderType, app, (byte) appStatus);
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.report(action, orderType);
        }

    }

    /**
     * Runs on the UI thread because load callbacks may come from elsewhere. Each early return
     * recycles the ad, so an ad that was not shown goes back to the cache.
     */
    private void displayAd(final IAd raw, final String adType, final boolean isCooler) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the activity is gone or the network is down, lastAdLoadTime is also reset,
                // so the next resume schedules loads again.
                if (isFinishing() || isDestroyed()) {
                    LockerReportBuilder.reportEvent((byte) 25, (byte) 24);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                    lastAdLoadTime = 0;
                    AdCache.getInstance().recycle(raw);
                    return;
                }
                if (!ChannelHelper.isNetworkAvailable()) {
                    LockerReportBuilder.reportEvent((byte) 25, (byte) 14);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    AdCache.getInstance().recycle(raw);
                    lastAdLoadTime = 0;
                    return;

                }
                // Gap check per slot: with adShowGapMs at 60000 and the last show 20000 ms ago,
                // the ad is dropped. A zero last-shown time always passes.
                if (isCooler && System.currentTimeMillis() - lastCoolerAdTime < adShowGapMs) {
                    AdCache.getInstance().recycle(raw);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + adShowGapMs + LockerCipher.decrypt(""));
                    return;
                }
                if (!isCooler && System.currentTimeMillis() - lastCleanAdTime < adShowGapMs) {
                    AdCache.getInstance().recycle(raw);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + adShowGapMs + LockerCipher.decrypt(""));
                    return;
                }

                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                if (isCooler) {
                    // Card style 30 for the cooler slot and 32 for the clean slot.
                    raw.setStyle(30);
                } else {
                    raw.setStyle(32);
                }
                IAdCard adCard = AdManager.getInstance().createAdCard(getBaseContext(), raw, null, null);

                // When no card can be built, the slot's saved request time goes back to zero. The
                // failure report chooses its reason text by whether the card or only its view was
                // missing.
                if (adCard == null || adCard.getView() == null) {
                    if (isCooler) {
                        LockerPrefs.getInstance().setLastFirstAdTime(0L);
                    } else {
                        LockerPrefs.getInstance().setLastSecondAdTime(0L);
                    }
                    LockerReportBuilder.reportEvent((byte) 25, (byte) 25);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    AdEventLogger.report(adType,(byte) 11,(byte) 3, (byte) 5, (byte) 2, 8, LockerCipher.decrypt("") +
                            LockerCipher.decrypt(adCard == null ? "" : ""));
                    return;
                }

                currentAd = raw;
                //add event listener
                adCard.setExtra(LockerCipher.decrypt(""), Boolean.valueOf(LockerConfig.isUploadAllowed()));
                adCard.setAdOperatorListener(new IAdOperatorListener() {
                    @Override
                    public void onAdOperate(int type, View view, @Nullable final IAd ad) {
                        switch (type) {
                            case 0:
                                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                                if (isCooler) {
                                    LockerPrefs.getInstance().setLastFirstAdTime(0L);
                                    lastCoolerAdTime = 0;
                                    coolerLoading = true;
                                    if (raw.getAdType() == 1) {
                                        adHandler.sendEmptyMessage(1002);
                                    }
                                } else {

                                    LockerPrefs.getInstance().setLastSecondAdTime(0L);
                                    lastCleanAdTime = 0;
                                    cleanLoading = true;
                                    if (raw.getAdType() == 1) {
                                        adHandler.sendEmptyMessage(1003);
                                    }
                                }
                                LockerReportBuilder.reportAction((byte) 8);
                                reportAdShown((byte) 2, ad);
                                pendingAction = 99;
                                break;
                        }
                    }
                });

                ViewGroup adGroup;
                if (isCooler) {
                    adGroup = headAdContainer;
                } else {
                    adGroup = adContainer;
                }
                // The cooler slot has no container outside the function layout; this path resets
                // the saved time and reports, just like a failed card.
                if (adGroup == null) {
                    if (isCooler) {
                        LockerPrefs.getInstance().setLastFirstAdTime(0L);
                    } else {
                        LockerPrefs.getInstance().setLastSecondAdTime(0L);
                    }
                    LockerReportBuilder.reportEvent((byte) 25, (byte) 25);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    AdEventLogger.report(adType,(byte) 11,(byte) 3, (byte) 5, (byte) 2, 8, LockerCipher.decrypt(""));
                    return;
                }
                // Removes the previous ad view first, so each slot shows one ad at a time.
                adGroup.removeAllViews();
                View adView = adCard.getView();
                // Only clean-slot cards of this view type get the Lottie setting.
                if (!isCooler && adView instanceof AdListItemBigAndBtnView) {
                    ((AdListItemBigAndBtnView) adView).setLottie(1);
                }
                adGroup.addView(adView);
                LockerReportBuilder.reportAction((byte) 6);
                adCard.onShown();
                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                // The message is queued before the time is stamped. The handler runs it only after
                // this runnable returns, and the retry fires 7 to 12 s later, so the new time is
                // in place for the gap check.
                if (isCooler) {
                    adHandler.sendEmptyMessage(1000);
                    lastCoolerAdTime = System.currentTimeMillis();

                } else {
                    adHandler.sendEmptyMessage(1001);
                    lastCleanAdTime = System.currentTimeMillis();
                }
                AdEventLogger.report(adType,(byte) 11,(byte) 3, (byte) 4, (byte) 2, 0, "");
                reportAdShown((byte) 1, raw);
            }
        });
    }

    /**
     * The big card binds the forecast, alarm, wind, humidity and tip views and makes the card and
     * tip area clickable. Both cards bind the AQI, city, sky and temperature views. Any exception
     * returns null.
     */
    private View inflateWeatherCard(boolean isBigCard) {
        View childLayout;
        try {
            if (isBigCard) {
                childLayout = LayoutInflater.from(this).inflate(R.layout.layout_locker_weather_item_big_card, null);
                weatherLayout = childLayout.findViewById(R.id.weather_lock_layout);
                alarmText = childLayout.findViewById(R.id.weather_lock_alarm);
                humidityText = childLayout.findViewById(R.id.weather_lock_humi);
                windText = childLayout.findViewById(R.id.weather_lock_wind);
                ultDescText = childLayout.findViewById(R.id.weather_lock_ultdesc);
                tipsText = childLayout.findViewById(R.id.weather_lock_tips);
                todayStrText = childLayout.findViewById(R.id.weather_lock_t_str);
                todaySkyIcon = childLayout.findViewById(R.id.weather_lock_t_sky);
                todayTempText = childLayout.findViewById(R.id.weather_lock_t_temp);
                tomorrowStrText = childLayout.findViewById(R.id.weather_lock_a_str);
                tomorrowSkyIcon = childLayout.findViewById(R.id.weather_lock_a_sky);
                tomorrowTempText = childLayout.findViewById(R.id.weather_lock_a_temp);
                weatherLayout.setOnClickListener(this);
                View weatherTips = childLayout.findViewById(R.id.weather_lock_tips_layout);
                weatherTips.setOnClickListener(this);
            } else {
                childLayout = LayoutInflater.from(this).inflate(R.layout.layout_locker_weather_item_right, null);
                weatherLayout = childLayout.findViewById(R.id.weather_lock_layout);
            }
            aqiText = childLayout.findViewById(R.id.weather_lock_aqi);
            cityText = childLayout.findViewById(R.id.weather_lock_city);
            skyText = childLayout.findViewById(R.id.weather_lock_sky_str);
            tempText = childLayout.findViewById(R.id.weather_lock_temp);
            skyIcon = childLayout.findViewById(R.id.weather_lock_sky);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return childLayout;
    }

    /**
     * Binds the cached weather first; null hides the card. It then requests fresh data and binds
     * it on success. A failure leaves the cached view as it is.
     */
    private void refreshWeather(final boolean showDetails) {
        WeatherBean cacheWeatherBean = LockScreenManager.getCachedWeather();
        bindWeather(cacheWeatherBean, showDetails);
        WeatherFacade.getInstance().requestWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                bindWeather(weatherBean, showDetails);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * needToShowDetails matches the card kind chosen in createHeadView, so the detail views are
     * never null when they are used.
     */
    private void bindWeather(WeatherBean weather, boolean needToShowDetails) {
        if (weather == null) {
            weatherLayout.setVisibility(View.GONE);
            return;
        }

        weatherLayout.setVisibility(View.VISIBLE);
        if (needToShowDetails) {
            StringBuilder dailyString = new StringBuilder();
            try {
                List<WeatherBean.DailyBean> daily = weather.getDaily();
                // List index 1 fills the views named "today" and index 2 the views named
                // "tomorrow". An exception here is only logged, so the rest of the card still
                // binds.
                if (daily != null && daily.size() > 0) {
                    WeatherBean.DailyBean daily1 = daily.get(0);
                    if (daily1 != null) {
                        dailyString.append(daily1.getTempmin()).append(LockerCipher.decrypt("")).append(daily1.getTempmax()).append(LockerCipher.decrypt(""));
                    }

                    if (daily.size() > 1) {
                        WeatherBean.DailyBean daily2 = daily.get(1);
                        if (daily2 != null) {
                            todayStrText.setText(WeatherFacade.getInstance().formatDate(1, daily2.getDate()));
                            todaySkyIcon.setImageResource(WeatherFacade.getInstance().getSkyIcon(daily2.getSkycon()));
                            todayTempText.setText(daily2.getTempmin() + LockerCipher.decrypt("") + daily2.getTempmax() + LockerCipher.decrypt(""));
                        }
                    }
                    if (daily.size() > 2) {
                        WeatherBean.DailyBean daily3 = daily.get(2);
                        if (daily3 != null) {
                            tomorrowStrText.setText(WeatherFacade.getInstance().formatDate(2, daily3.getDate()));
                            tomorrowSkyIcon.setImageResource(WeatherFacade.getInstance().getSkyIcon(daily3.getSkycon()));
                            tomorrowTempText.setText(daily3.getTempmin() + LockerCipher.decrypt("") + daily3.getTempmax() + LockerCipher.decrypt(""));
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.d(logTag, LockerCipher.decrypt(""));
            }
            //alarm
            StringBuilder alarmString = new StringBuilder();
            List<WeatherBean.AlarmBean> alarms = weather.getAlarm();
            if (alarms != null && alarms.size() > 0) {
                WeatherBean.AlarmBean alarm = alarms.get(0);
                if (alarm != null) {
                    alarmString.append(alarm.getType()).append(alarm.getRank()).append(LockerCipher.decrypt(""));
                    alarmText.setText(alarmString.toString());
                    alarmText.setTextColor(getResources().getColor(WeatherFacade.getInstance().getAlarmColor(alarm.getRank())));
                }
            }
            windText.setText(weather.getWd() + " " + weather.getWp() + LockerCipher.decrypt(""));
            // The humidity fraction is scaled and truncated: 0.657 gives 65.
            humidityText.setText(LockerCipher.decrypt("") + (int) (weather.getHumi() * 100.0) + LockerCipher.decrypt(""));
            ultDescText.setText(LockerCipher.decrypt("") + weather.getLiving().getUltdesc());
            String tips = WeatherFacade.getInstance().getTips(weather);
            if (!TextUtils.isEmpty(tips)) {
                // The tip must split into exactly two parts, text and URL. An empty text leaves
                // the tip view's visibility as it was, and an empty URL keeps the previous
                // lastTipUrl.
                String[] tipParts = tips.split(LockerCipher.decrypt(""));
                if (tipParts != null && tipParts.length == 2) {
                    String tipText = tipParts[0];
                    if (!TextUtils.isEmpty(tipText)) {
                        tipsText.setText(tipText);
                        tipsText.setVisibility(View.VISIBLE);
                    }

                    String tipUrl = tipParts[1];
                    try {
                        if(!TextUtils.isEmpty(tipUrl)){
                            lastTipUrl = tipUrl;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LockerReportBuilder.reportNameValue(lastTipUrl, LockerCipher.decrypt(""));
                }
            } else {
                tipsText.setVisibility(View.GONE);
            }
        }
        // These views exist in both card kinds and are bound every time.
        aqiText.setBackgroundResource(WeatherFacade.getInstance().getAqiBackground(weather.getAqi()));
        aqiText.setText(WeatherFacade.getInstance().getAqiText(weather.getAqi()));
        cityText.setText(WeatherFacade.getInstance().formatCity(weather.getCity()));
        skyText.setText(weather.getSkycon());
        tempText.setText(weather.getTemp() + "");
        skyIcon.setImageResource(WeatherFacade.getInstance().getSkyIcon(weather.getSkycon()));
    }

    /**
     * Clears the parent first, so calling it again replaces the header instead of stacking a
     * second one.
     */
    private void attachHeadView(FrameLayout parent) {
        View headView = createHeadView();
        parent.removeAllViews();
        parent.addView(headView);
    }

    /**
     * Gets the current device's wallpaper and sets it to the LockWindow background
     */
    private void applyWallpaperBackground() {
        WallpaperManager wpManager;
        Drawable wpDrawable;
        BitmapDrawable drawable = null;
        try {
            wpManager = WallpaperManager.getInstance(this);
            wpDrawable = wpManager.getDrawable();
            drawable = (BitmapDrawable) wpDrawable;
            //Make sure Bitmap is not recycled
            if (!drawable.getBitmap().isRecycled()) {
                findViewById(R.id.rl_window_lock_root).setBackgroundDrawable(wpDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the window of the activity gains or loses focus.
     *
     * @param hasFocus Whether the window of this activity has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags are reapplied each time focus returns, because the system clears them
        // when the bars come back. The report flag is 2 in news mode and 1 otherwise.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                hideSystemUi();
            } catch (final Throwable t) {
                t.printStackTrace();
            }
            new LockerReportBuilder()
                    .withAction((byte) 3)
                    .withFlag(LockScreenManager.isNewsMode() ? (byte) 2 : (byte) 1)
                    .report();
        }

    }

    /**
     * Hide system UI so as to get a "immersion" effect.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                // Lay the content out under the status and navigation bars so that it
                // doesn't resize when the bars hide and appear again.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                // Hide the status bar and the navigation bar.
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        // Timers are reset before super.onDestroy, so no reset depends on the base class's
        // teardown.
        lastCleanAdTime = 0;
        lastCoolerAdTime = 0;
        lastAdLoadTime = 0;
        super.onDestroy();
        try {
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
            if (timeReceiver != null) {
                unregisterReceiver(timeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INewsService newsService = (INewsService) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        if(newsService!=null)
            newsService.onLockerStateChanged(2);
        // A locker ad is shown only when the lock is still wanted and no action is pending.
        // finishWithoutAd, an ad-card event (99) and a held icon action (1 to 3) each prevent it.
        if (shouldShowLock && pendingAction == 0) {
            LockerAdController.showLockerAd((byte) 2);
        }
        // Drops queued messages and delayed retry runnables, so no load starts after the activity
        // is gone.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        Context context = getApplicationContext();
        int id = v.getId();
        if (id == R.id.iv_setting) {
            Intent intent = new Intent(context, LockSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            LockerReportBuilder.reportAction((byte) 12);
            finishWithoutAd();
        } else if (id == R.id.weather_lock_layout) {
            ARouter.getInstance().build(LockerCipher.decrypt("")).withInt(routeTypeKey, 1).navigation();
            LockerReportBuilder.reportAction((byte) 12);
            finishWithoutAd();
        } else if (id == R.id.weather_lock_tips_layout) {
            ARouter.getInstance().build(LockerCipher.decrypt("")).withInt(routeTypeKey, 3).navigation();
            LockerReportBuilder.reportNameValue(lastTipUrl,lastTipUrl);
            finishWithoutAd();
        } else if (id == R.id.iv_cooler) {
            pendingAction = 1;
            handleIconClick(context);
            LockerReportBuilder.reportAction((byte) 20);
        } else if (id == R.id.iv_clean) {
            pendingAction = 2;
            handleIconClick(context);
            LockerReportBuilder.reportAction((byte) 21);
        } else if (id == R.id.iv_speed) {
            pendingAction = 3;
            handleIconClick(context);
            LockerReportBuilder.reportAction((byte) 22);
        }
    }

    /**
     * Closes the locker without handing over to a function page.
     */
    private void finishWithoutAd() {
        pendingAction = 0;
        shouldShowLock = false;
        finish();
    }

    /**
     * When the settings button is turned off in config, it is hidden instead of being left without
     * a listener.
     */
    protected void bindSettingButton(ImageView settingIcon) {
        if (LockerConfig.isSettingsButtonOn()) {
            settingIcon.setOnClickListener(this);
        } else {
            settingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * In mode 101 on a locked device, the action is kept in pendingAction and shouldShowLock is
     * cleared, with nothing dispatched here. Otherwise the action is dispatched and pendingAction
     * is set back to zero. The window finishes in both cases.
     */
    private void handleIconClick(Context context) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + currentMode + LockerCipher.decrypt("") + LockScreenManager.isDeviceLocked(context));
        if (currentMode == 101 && LockScreenManager.isDeviceLocked(context)) {
            shouldShowLock = false;
        } else {
            LockScreenManager.dispatchAction(context, pendingAction);
            pendingAction = 0;
        }
        finish();
    }

    @Override
    public void onDisconnected() {
        Logger.d(logTag, LockerCipher.decrypt(""));
        if (LockScreenManager.isNewsMode()) {
            if(webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkState) {
        Logger.d(logTag, LockerCipher.decrypt("") + networkState);
        if (LockScreenManager.isNewsMode()) {
            if(webView != null) {
                if (networkState == NetworkUtils.NetworkType.NETWORK_NO || networkState == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    loadWebUrl();
                }
            }
        }
    }
}

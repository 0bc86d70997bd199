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

    public static final String routeTypeKey = LockerCipher.decrypt("");

    public static final String logTag = LockerCipher.decrypt("");

    private static final String encodedSecret = LockerCipher.decrypt("");

    private BroadcastReceiver screenReceiver;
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
    private AScrollableView scrollView;

    private FrameLayout adContainer;
    private FrameLayout newsContainer;

    private WebViewEx webView;

    private View placeholderView = null;

    private ScrollListener viewSwitchListener;
    private String lastTipUrl = "";
    private View weatherLayout;
    private long lastCleanAdTime = 0;
    private long lastCoolerAdTime = 0;
    private long lastAdLoadTime = 0;
    private boolean coolerLoading = false;
    private boolean cleanLoading = false;
    private IAd currentAd;
    private int coolerRetries = 0;
    private int cleanRetries = 0;
    private ViewGroup headAdContainer;

    private static final int refreshIntervalMs = LockerConfig.getThreshold() * 1000;
    private final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            long delayMs = ChannelHelper.randomBetween(7, 12) * 1000L;
            DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + delayMs);
            switch (msg.what) {
                case 1000:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + coolerRetries);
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
                            coolerRetries++;
                            loadAd(true);
                        }
                    }, delayMs);
                    break;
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
    String[] coolerAdTypes = new String[]{AdConfig.PosIds.LOCKER_EXTRA_AD_ID, AdConfig.PosIds.LOCKER_AD_ID,
            AdConfig.PosIds.LOCKER_BACKUP_AD_ID, AdConfig.PosIds.LOCKER_HEAD_AD_ID};
    String[] cleanAdTypes = new String[]{AdConfig.PosIds.LOCKER_HEAD_AD_ID, AdConfig.PosIds.LOCKER_BACKUP_AD_ID};

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (! isFinishing() && ! isDestroyed()){
            lastAdLoadTime = 0;
            shouldLock();
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            lastCleanAdTime = 0;
            lastCoolerAdTime = 0;
            NetworkUtils.registerNetworkStatusChangedListener(this);
        }else{
            DebugLog.d(logTag, LockerCipher.decrypt(""));
        }
    }

    private void loadAd(boolean isCooler) {
        if (isCooler) {
            LockerPrefs.getInstance().setCheckTime(System.currentTimeMillis());
        } else {
            LockerPrefs.getInstance().setUploadTime(System.currentTimeMillis());
        }

        String str = isCooler ? AdConfig.PosIds.LOCKER_HEAD_AD_ID : AdConfig.PosIds.LOCKER_AD_ID;

        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        if (showCachedAd(null, isCooler)) {
            return;
        }
        requestAd(isCooler, str);
    }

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
        if (cachedAd.equals(pickedAd) && !cachedAd.equals(rawAd)) {
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            cachedAd = AdManager.getInstance().getCachedAd(cachedAd.getPosId(), true);
        }
        LockerReportBuilder.reportCategoryAction((byte) 5, (byte) 6);
        if (cachedAd != null) {
            DebugLog.d(logTag, LockerCipher.decrypt("") + cachedAd.getSourceName());
            displayAd(cachedAd, cachedAd.getPosId(), isCooler);
            return true;
        }
        return false;
    }
    private void shouldLock() {
        int lockOpenCount = AppSettings.getInstance().getLockerShowCount();
        lockOpenCount++;
        AppSettings.getInstance().setLockerShowCount(lockOpenCount);

    }

    @Override
    protected void onResume() {
        super.onResume();
        INewsService newsService = (INewsService) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        if(newsService!=null)
            newsService.onLockerStateChanged(1);
        com.special.locker.manager.LockScreenManager.setEnabled(true);
        com.special.locker.manager.LockScreenManager.showScene = 3;
        if (LockScreenManager.isLockFeatureEnabled()) {
            return;
        }
        Logger.i(logTag, LockerCipher.decrypt("") + currentMode +
        LockerCipher.decrypt("") + ChannelHelper.isNetworkAvailable());
        if (!ChannelHelper.isNetworkAvailable() && CommonCloudManager.isOfflineAdDisabled()) {
            return;
        }
        if (System.currentTimeMillis() - lastAdLoadTime >= refreshIntervalMs) {
            overrideActivityFlag();
        } else {
            Logger.i(logTag, LockerCipher.decrypt(""));
        }
        lastAdLoadTime = System.currentTimeMillis();
    }

    private void overrideActivityFlag() {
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
        com.special.locker.manager.LockScreenManager.setEnabled(false);
    }

    @Override
    protected void setupViews() {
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
    private View scheduleLockFinish() {
        boolean isWeatherLayout;
        if (AppVariant.isWeatherApp() || AppVariant.isWeatherLiteApp()) {
            isWeatherLayout = true;
        } else {
            isWeatherLayout = false;
        }
        View lockHeadView = LayoutInflater.from(this).inflate(R.layout.layout_locker_head, null);

        adContainer = lockHeadView.findViewById(R.id.fl_ad);

        if (isWeatherLayout) {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_weather_item);
            stub.inflate();
        } else if (LockScreenManager.isLockFeatureEnabled()) {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_baidu_news_item);
            stub.inflate();
            setupWebView(lockHeadView);
        } else {
            ViewStub stub = lockHeadView.findViewById(R.id.vs_function_item);
            stub.inflate();
            bindHeadButtons(lockHeadView);
        }

        FrameLayout flWeather = lockHeadView.findViewById(R.id.fl_weather);
        View weatherView = inflateWeatherCard(isWeatherLayout);
        if (weatherView != null) {
            flWeather.setVisibility(View.VISIBLE);
            flWeather.addView(weatherView);
            refreshWeather(isWeatherLayout);
        } else {
            flWeather.setVisibility(View.GONE);
        }
        timeText = lockHeadView.findViewById(R.id.tv_time);
        dateText = lockHeadView.findViewById(R.id.tv_date);
        registerTimeReceiver();
        return lockHeadView;

    }

    private void bindHeadButtons(View lockHeadView) {
        ImageView coolerIconTop = lockHeadView.findViewById(R.id.iv_cooler);
        ImageView clearIconTop = lockHeadView.findViewById(R.id.iv_clean);
        ImageView speedIconTop = lockHeadView.findViewById(R.id.iv_speed);
        headAdContainer = lockHeadView.findViewById(R.id.fl_head_ad);
        bindSettingButton((ImageView) lockHeadView.findViewById(R.id.iv_setting));
        coolerIconTop.setOnClickListener(this);
        clearIconTop.setOnClickListener(this);
        speedIconTop.setOnClickListener(this);

        WeatherFacade weatherFacade = WeatherFacade.getInstance();
        if (weatherFacade.isHomeShowing()) {
            coolerIconTop.setImageResource(R.drawable.host_locker_cooler_red);
        } else {
            coolerIconTop.setImageResource(R.drawable.host_locker_cooler);
        }
        Log.e(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
        if (weatherFacade.isHomeReady()) {
            clearIconTop.setImageResource(R.drawable.host_locker_clean_red);
        } else {
            clearIconTop.setImageResource(R.drawable.host_locker_clean);
        }
        if (weatherFacade.isHomeEnabled()) {
            speedIconTop.setImageResource(R.drawable.host_locker_speed_red);
        } else {
            speedIconTop.setImageResource(R.drawable.host_locker_speed);
        }
    }

    private void setupWebView(View lockHeadView) {
        bindSettingButton((ImageView) lockHeadView.findViewById(R.id.iv_setting));
        webView = (WebViewEx) lockHeadView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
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

    private void loadWebUrl() {
        String url = LockerCipher.decrypt("");
        String chanId = ChannelUtils.getChannel(BaseApplication.getContext());
        final String encodedCity = decodeWithKey(ChannelHelper.getDeviceId());
        url += LockerCipher.decrypt("") + encodedCity;
        if (TextUtils.isEmpty(chanId)) {
            String mcc = ChannelHelper.getBackupDeviceId();
            if (!TextUtils.isEmpty(mcc)) {
                url += LockerCipher.decrypt("") + decodeWithKey(mcc) +
                        LockerCipher.decrypt("") + decodeWithKey(HashUtils.digest(mcc));
            }
        } else {
            url += LockerCipher.decrypt("") + decodeWithKey(chanId) +
                    LockerCipher.decrypt("") + decodeWithKey(HashUtils.digest(chanId));
        }
        Logger.d(logTag, LockerCipher.decrypt("") + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private String decodeWithKey(String key) {
        try {
            return CryptoUtils.encrypt(CryptoUtils.generateKey(Base64.decode(encodedSecret.replaceAll(LockerCipher.decrypt(""), ""), Base64.DEFAULT)), key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return key;
    }

    private void registerTimeReceiver() {
        updateDateTime(dateText, timeText);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LockerCipher.decrypt(""));
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LockerCipher.decrypt("").equals(intent.getAction())) {
                    updateDateTime(dateText, timeText);
                }
            }
        };
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_host_window_lock;
    }

    private void updateDateTime(TextView dateText, TextView timeText) {
        Date time = new Date();
        String timeString = new SimpleDateFormat(LockerCipher.decrypt("")).format(time);
        String dateString = new SimpleDateFormat(LockerCipher.decrypt("")).format(time);
        dateText.setText(dateString);
        timeText.setText(timeString);
    }

    private void requestAd(final boolean isCooler, final String adType) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        byte event = (byte) 4;
        LockerReportBuilder.reportCategoryAction(event,(byte) 7);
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
        IAd ad = AdManager.getInstance().loadAd(resolvedPlacementId, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<IAd> list) {
                if (list != null && !list.isEmpty()) {
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    byte event2 = (byte) 5;
                    LockerReportBuilder.reportCategoryAction(event2,(byte) 7);
                    showCachedAd(list.get(0), isCooler);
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
            byte event2 = (byte) 5;
            LockerReportBuilder.reportCategoryAction(event2,(byte) 6);
            DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
            showCachedAd(ad, isCooler);
        }
        PosIdResolver.markRequested(resolvedPlacementId);
    }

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

    private void displayAd(final IAd raw, final String adType, final boolean isCooler) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + isCooler);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    byte event = (byte) 25;
                    LockerReportBuilder.reportCategoryAction(event, (byte) 24);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
                    lastAdLoadTime = 0;
                    AdCache.getInstance().recycle(raw);
                    return;
                }
                if (!ChannelHelper.isNetworkAvailable()) {
                    byte event1 = (byte) 25;
                    byte action = (byte) 14;
                    LockerReportBuilder.reportCategoryAction(event1, action);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    AdCache.getInstance().recycle(raw);
                    lastAdLoadTime = 0;
                    return;

                }
                if (isCooler && System.currentTimeMillis() - lastCoolerAdTime < lockDelayMs) {
                    AdCache.getInstance().recycle(raw);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + lockDelayMs + LockerCipher.decrypt(""));
                    return;
                }
                if (!isCooler && System.currentTimeMillis() - lastCleanAdTime < lockDelayMs) {
                    AdCache.getInstance().recycle(raw);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + lockDelayMs + LockerCipher.decrypt(""));
                    return;
                }

                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                if (isCooler) {
                    raw.setStyle(30);
                } else {
                    raw.setStyle(32);
                }
                IAdCard adCard = AdManager.getInstance().createAdCard(getBaseContext(), raw, null, null);

                if (adCard == null || adCard.getView() == null) {
                    if (isCooler) {
                        LockerPrefs.getInstance().setCheckTime(0L);
                    } else {
                        LockerPrefs.getInstance().setUploadTime(0L);
                    }
                    byte event2 = (byte) 25;
                    byte action1 = (byte) 25;
                    LockerReportBuilder.reportCategoryAction(event2, action1);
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
                                    LockerPrefs.getInstance().setCheckTime(0L);
                                    lastCoolerAdTime = 0;
                                    coolerLoading = true;
                                    if (raw.getAdType() == 1) {
                                        adHandler.sendEmptyMessage(1002);
                                    }
                                } else {

                                    LockerPrefs.getInstance().setUploadTime(0L);
                                    lastCleanAdTime = 0;
                                    cleanLoading = true;
                                    if (raw.getAdType() == 1) {
                                        adHandler.sendEmptyMessage(1003);
                                    }
                                }
                                byte event = (byte) 8;
                                LockerReportBuilder.reportCategory(event);
                                reportAdShown((byte) 2, ad);
                                pendingFlag = 99;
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
                if (adGroup == null) {
                    if (isCooler) {
                        LockerPrefs.getInstance().setCheckTime(0L);
                    } else {
                        LockerPrefs.getInstance().setUploadTime(0L);
                    }
                    LockerReportBuilder.reportCategoryAction((byte) 25, (byte) 25);
                    DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
                    AdEventLogger.report(adType,(byte) 11,(byte) 3, (byte) 5, (byte) 2, 8, LockerCipher.decrypt(""));
                    return;
                }
                adGroup.removeAllViews();
                View adView = adCard.getView();
                if (!isCooler && adView instanceof AdListItemBigAndBtnView) {
                    ((AdListItemBigAndBtnView) adView).setLottie(1);
                }
                adGroup.addView(adView);
                byte event = (byte) 6;
                LockerReportBuilder.reportCategory(event);
                adCard.onShown();
                DebugLog.d(LockerCipher.decrypt(""), LockerCipher.decrypt("") + isCooler);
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

    private View inflateWeatherCard(boolean isCooler) {
        View childLayout;
        try {
            if (isCooler) {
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

    private void bindWeather(WeatherBean weather, boolean needToShowDetails) {
        if (weather == null) {
            weatherLayout.setVisibility(View.GONE);
            return;
        }

        weatherLayout.setVisibility(View.VISIBLE);
        if (needToShowDetails) {
            StringBuilder daliyString = new StringBuilder();
            try {
                List<WeatherBean.DailyBean> daily = weather.getDaily();
                if (daily != null && daily.size() > 0) {
                    WeatherBean.DailyBean daily1 = daily.get(0);
                    if (daily1 != null) {
                        daliyString.append(daily1.getTempmin()).append(LockerCipher.decrypt("")).append(daily1.getTempmax()).append(LockerCipher.decrypt(""));
                    }

                    if (daily.size() > 1) {
                        WeatherBean.DailyBean daily2 = daily.get(1);
                        if (daily2 != null) {
                            todayStrText.setText(WeatherFacade.getInstance().getWeatherDescription(1, daily2.getDate()));
                            todaySkyIcon.setImageResource(WeatherFacade.getInstance().getWeatherCodeByName(daily2.getSkycon()));
                            todayTempText.setText(daily2.getTempmin() + LockerCipher.decrypt("") + daily2.getTempmax() + LockerCipher.decrypt(""));
                        }
                    }
                    if (daily.size() > 2) {
                        WeatherBean.DailyBean daily3 = daily.get(2);
                        if (daily3 != null) {
                            tomorrowStrText.setText(WeatherFacade.getInstance().getWeatherDescription(2, daily3.getDate()));
                            tomorrowSkyIcon.setImageResource(WeatherFacade.getInstance().getWeatherCodeByName(daily3.getSkycon()));
                            tomorrowTempText.setText(daily3.getTempmin() + LockerCipher.decrypt("") + daily3.getTempmax() + LockerCipher.decrypt(""));
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.d(logTag, LockerCipher.decrypt(""));
            }
            //alarm
            StringBuilder aSb = new StringBuilder();
            List<WeatherBean.AlarmBean> alarms = weather.getAlarm();
            if (alarms != null && alarms.size() > 0) {
                WeatherBean.AlarmBean alarm = alarms.get(0);
                if (alarm != null) {
                    aSb.append(alarm.getType()).append(alarm.getRank()).append(LockerCipher.decrypt(""));
                    alarmText.setText(aSb.toString());
                    alarmText.setTextColor(getResources().getColor(WeatherFacade.getInstance().getCityIdByName(alarm.getRank())));
                }
            }
            windText.setText(weather.getWd() + " " + weather.getWp() + LockerCipher.decrypt(""));
            humidityText.setText(LockerCipher.decrypt("") + (int) (weather.getHumi() * 100.0) + LockerCipher.decrypt(""));
            ultDescText.setText(LockerCipher.decrypt("") + weather.getLiving().getUltdesc());
            String tips = WeatherFacade.getInstance().formatWeather(weather);
            if (!TextUtils.isEmpty(tips)) {
                String[] ret = tips.split(LockerCipher.decrypt(""));
                if (ret != null && ret.length == 2) {
                    String tipText = ret[0];
                    if (!TextUtils.isEmpty(tipText)) {
                        tipsText.setText(tipText);
                        tipsText.setVisibility(View.VISIBLE);
                    }

                    String tipUrl = ret[1];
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
        aqiText.setBackgroundResource(WeatherFacade.getInstance().getWeatherCode(weather.getAqi()));
        aqiText.setText(WeatherFacade.getInstance().getWeatherText(weather.getAqi()));
        cityText.setText(WeatherFacade.getInstance().formatCity(weather.getCity()));
        skyText.setText(weather.getSkycon());
        tempText.setText(weather.getTemp() + "");
        skyIcon.setImageResource(WeatherFacade.getInstance().getWeatherCodeByName(weather.getSkycon()));
    }

    private void attachHeadView(FrameLayout parent) {
        View headView = scheduleLockFinish();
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
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                hideSystemUi();
            } catch (final Throwable t) {
                t.printStackTrace();
            }
            new LockerReportBuilder()
                    .withAction((byte) 3)
                    .withFlag(LockScreenManager.isLockFeatureEnabled() ? (byte) 2 : (byte) 1)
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
        lastCleanAdTime = 0;
        lastCoolerAdTime = 0;
        lastAdLoadTime = 0;
        super.onDestroy();
        try {
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INewsService newsService = (INewsService) ARouter.getInstance().build(LockerCipher.decrypt("")).navigation();
        if(newsService!=null)
            newsService.onLockerStateChanged(2);
        if (shouldShowLock && pendingFlag == 0) {
            LockerAdController.showLockerAd((byte) 2);
        }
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
            byte event = (byte) 12;
            LockerReportBuilder.reportCategory(event);
            finishWithoutAd();
        } else if (id == R.id.weather_lock_layout) {
            ARouter.getInstance().build(LockerCipher.decrypt("")).withInt(routeTypeKey, 1).navigation();
            byte event1 = (byte) 12;
            LockerReportBuilder.reportCategory(event1);
            finishWithoutAd();
        } else if (id == R.id.weather_lock_tips_layout) {
            ARouter.getInstance().build(LockerCipher.decrypt("")).withInt(routeTypeKey, 3).navigation();
            LockerReportBuilder.reportNameValue(lastTipUrl,lastTipUrl);
            finishWithoutAd();
        } else if (id == R.id.iv_cooler) {
            pendingFlag = 1;
            handleIconClick(context);
            byte event2 = (byte) 20;
            LockerReportBuilder.reportCategory(event2);
        } else if (id == R.id.iv_clean) {
            pendingFlag = 2;
            handleIconClick(context);
            byte event3 = (byte) 21;
            LockerReportBuilder.reportCategory(event3);
        } else if (id == R.id.iv_speed) {
            pendingFlag = 3;
            handleIconClick(context);
            byte event4 = (byte) 22;
            LockerReportBuilder.reportCategory(event4);
        }
    }

    /**
     * Closes the locker without handing over to a function page.
     */
    private void finishWithoutAd() {
        pendingFlag = 0;
        shouldShowLock = false;
        finish();
    }

    protected void bindSettingButton(ImageView settingIcon) {
        if (LockerConfig.isFeatureOn()) {
            settingIcon.setOnClickListener(this);
        } else {
            settingIcon.setVisibility(View.GONE);
        }
    }

    private void handleIconClick(Context context) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + currentMode + LockerCipher.decrypt("") + LockScreenManager.isDeviceLocked(context));
        if (currentMode == 101 && LockScreenManager.isDeviceLocked(context)) {
            shouldShowLock = false;
        } else {
            LockScreenManager.dispatchAction(context, pendingFlag);
            pendingFlag = 0;
        }
        finish();
    }

    @Override
    public void onDisconnected() {
        Logger.d(logTag, LockerCipher.decrypt(""));
        if (LockScreenManager.isLockFeatureEnabled()) {
            if(webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkState) {
        Logger.d(logTag, LockerCipher.decrypt("") + networkState);
        if (LockScreenManager.isLockFeatureEnabled()) {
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

/*
 * Runs the app's home screen. It builds a tabbed ViewPager whose pages are fragments fetched
 * through ARouter, and ROM checks plus cloud-config switches decide which pages appear and in what
 * order. Around the lifecycle it drives several ad flows. onCreate builds the tabs and preloads a
 * reward ad, onStart shows a floating native ad and a startup commerce or interstitial ad, and the
 * back key passes through a double press, a commerce ad, an exit tip and a chance-based reward ad.
 * These flows share state through instance fields: adAllowed, adLoading, rewardLoaded,
 * rewardShowing, rewardShownCount and pendingAd. onDestroy unregisters the receiver, releases the
 * helpers and clears the shared data holders.
 */
package com.special.home;

import ext.ad.sdk.loader.tracker.ActivityTracker;
import ext.ad.sdk.loader.callback.NativeAdListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.O00000oo.O00000Oo.O000O0o0;
import com.example.selfupgrade.services.DownService;
import com.special.feature.FeatureSwitch;
import com.special.base.activity.BaseActivity;
import com.special.base.service.PermanentService;
import com.special.base.stats.EventTracker;
import com.special.common.settings.AppSettings;
import com.special.common.settings.StartupAdConfig;
import com.special.common.startup.StartupTasks;
import com.special.common.report.AdEventLogger;
import com.special.common.report.OverlayReport;
import com.special.common.rom.RomChecker;
import com.special.common.holder.CardDataHolder;
import com.special.common.holder.HomeDataHolder;
import com.special.common.holder.PageDataHolder;
import com.special.common.holder.TabDataHolder;
import com.special.common.prompt.PromptManager;
import com.special.common.interfaces.news.INewsService;
import com.special.connector.commerce.ICommerceProvider;
import com.special.connector.commerce.ShowCallback;
import com.special.connector.interfaces.IWallpaperService;
import com.special.connector.result.IResultProvider;
import com.special.home.card.MainFragment;
import com.special.home.stats.AppInfoReporter;
import com.special.home.stats.KeyedReport;
import com.special.home.stats.SimpleReport;
import com.special.home.permission.MissingPermissionGuide;
import com.special.home.permission.PermissionGuideManager;
import com.special.home.provider.ModuleRouter;
import com.special.home.wallpaperguide.WallpaperGuide;
import com.special.home.state.PermissionStats;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerAdapter;
import com.special.home.tabviewpager.TabViewPagerHelper;
import com.special.common.wallpaper.WallpaperOpener;
import com.special.ov.OverlayHelper;
import com.special.partner.image.PartnerImageLoader;
import com.special.permission.PermissionRequester;
import com.special.utils.DebugLog;
import com.special.utils.DimenUtils;
import com.special.utils.StatusBarUtil;
import com.special.utils.StringUtils;
import com.special.utils.PageNavigator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * ARouter registers this activity under this path, so other modules reach it by path. inject(this)
 * is called again on every new intent so injected values follow the latest intent.
 */
@Route(path = "/home/DodoHomeActivity")
public class HomeActivity extends BaseActivity {

    /**
     * Key of the int extra that onStart reads as the entry code for launch reports. When the extra
     * is missing, the code is 0.
     */
    public static final String EXTRA_ENTRY = HomeStrings.decode("");

    /**
     * Views and helpers are created in onCreate. Methods that use them, such as openTabWithAction
     * and setStatusBarColor, assume onCreate has already run.
     */
    private ViewPager viewPager;
    private TabViewPagerHelper tabViewPagerHelper;
    private TabViewPagerAdapter pagerAdapter;
    private TabView tabView;
    /**
     * Each page fragment is created lazily by its add method and kept in its field. Only the
     * wallpaper-ROM branch of onCreate fills the first, second and optional fields; the other
     * branches fill only mainFragment.
     */
    private Fragment mainFragment;
    private FrameLayout mainLayout;
    private Fragment firstFragment;
    private Fragment secondFragment;
    private Fragment optionalFragment;
    private WallpaperOpener wallpaperHelper;
    private PromptManager promptHelper;

    private ImageView partnerImage;
    /**
     * Time the exit tip was last shown. After the double press is used up, a back press more than
     * 2000 ms after this shows the tip again. A press within 2000 ms falls through to the default
     * back handling.
     */
    private long lastExitTipTime = 0;
    /**
     * Time of the first press in the double-press stage of back handling. 0 means no press has
     * been recorded yet.
     */
    private long firstBackPressTime = 0L;
    /**
     * True until a second back press within 2000 ms of the first has shown the commerce ad. After
     * that, back presses go to the exit-tip stage.
     */
    private boolean backPressArmed = true;
    /**
     * Registered in onCreate and unregistered in onDestroy. Any broadcast it receives sends the
     * whole task to the background without finishing it.
     */
    private BroadcastReceiver homeReceiver;

    /**
     * Reward-ad state shared by loadRewardAd, showRewardAd and shouldShowReward. rewardLoaded and
     * pendingAd are set together on a successful load and cleared together after a display.
     */
    private boolean rewardLoaded = false;
    private boolean rewardShowing = false;
    private int rewardShownCount = 0;
    /**
     * Returned by isAdAllowed. It is false while an interstitial is on screen and becomes true
     * again when it closes.
     */
    private boolean adAllowed = true;

    /**
     * Set when onCreate opens the guide, so the first onStart skips the startup ad. onRestart
     * clears it, so later starts can show ads.
     */
    private boolean skipAdOnStart = false;
    /**
     * Marks that a startup commerce ad has been shown or requested, so the delayed fallback
     * runnable in loadCommerceAd does not show a second one.
     */
    private boolean commerceShown = false;

    /**
     * Reward ad stored by loadRewardAd's success callback. showRewardAd consumes it and clears it
     * once the ad is displayed.
     */
    private com.cmcm.ad.O00000oo.O00000Oo.O000O00o pendingAd;
    /**
     * Bound to the main looper, so delayed runnables posted here always run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while an interstitial is displayed. loadCommerceAd checks it so that no new interstitial
     * load starts during that time.
     */
    private boolean adLoading = false;

    /**
     * Overrides the base activity's hook. The current value is also passed to onAdShown and
     * onAdClosed by the interstitial callbacks.
     */
    @Override
    protected boolean isAdAllowed() {
        return adAllowed;
    }

    /**
     * setIntent replaces the stored intent, so later getIntent calls (the entry code in onStart,
     * the permission guide) see the new one. The tab helper then selects a page from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (tabViewPagerHelper != null) {
            tabViewPagerHelper.handleIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_activity_home);
        // Runs first so the launch flags and first-launch time are recorded before any other
        // setup.
        initPermanentService();

        ARouter.getInstance().inject(this);
        adAllowed = true;
        backPressArmed = true;
        viewPager = findViewById(R.id.home_view_pager);
        tabView = findViewById(R.id.home_tab);
        mainLayout = findViewById(R.id.main_layout);
        tabViewPagerHelper = new TabViewPagerHelper(tabView, viewPager);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        // Wallpaper ROMs get a transparent status bar and up to four pages: first, optional,
        // second, news. The other two branches do the same thing: tab-colored bar, main page, then
        // news. Page order matters because openTabWithAction selects by adapter position.
        if (RomChecker.isWallpaperRom() || RomChecker.isLiveWallpaperRom()) {
            StatusBarUtil.setStatusBarColor(this, mainLayout, R.color.transparent);
            addFirstFragment();
            addOptionalFragment();
            addSecondFragment();
            addNewsFragment();
        } else if (RomChecker.isRomDelta()) {
            StatusBarUtil.setStatusBarColor(this, mainLayout, R.color.home_tab);
            addMainFragment();
            addNewsFragment();
        } else {
            StatusBarUtil.setStatusBarColor(this, mainLayout, R.color.home_tab);
            addMainFragment();
            addNewsFragment();
        }
        // The adapter is set only after every page is added. The intent is handled after that, so
        // the helper can select a page that already exists.
        tabViewPagerHelper.setAdapter(pagerAdapter);
        tabViewPagerHelper.handleIntent(getIntent());
        registerHomeReceiver();
        initResultProvider();
        wallpaperHelper = new WallpaperOpener();
        // Loaded at creation so a reward ad can already be ready when the back-press flow asks for
        // one.
        loadRewardAd();

        // A launch carrying this boolean extra never opens the pending guide. Without the extra,
        // the value defaults to false.
        boolean isFromNotification = getIntent().getBooleanExtra(HomeStrings.decode(""), false);
        // Opens the guide in a new task, passing int 104, and clears the pending flag so this
        // happens only once. It also sets skipAdOnStart so the following onStart shows no startup
        // ad over the guide.
        if (AppSettings.getInstance().isGuidePending() && !isFromNotification) {
            ARouter.getInstance()
                    .build(HomeStrings.decode(""))
                    .withInt(HomeStrings.decode(""), 104)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            AppSettings.getInstance().clearGuidePending();
            skipAdOnStart = true;
        }
        promptHelper = PromptManager.getInstance();
        AppSettings.getInstance().setHomeShown(true);
        FeatureSwitch.isEnabled();
        startWallpaperService();
        StartupTasks.run();
    }

    /**
     * Marks the home screen as launched and stores the first-launch time only while it is still 0.
     * Later launches keep the first value. Then it starts the permanent service.
     */
    private void initPermanentService() {
        AppSettings.getInstance().setHomeLaunched(true);
        if (AppSettings.getInstance().getFirstLaunchTime() == 0) {
            AppSettings.getInstance().setFirstLaunchTime(System.currentTimeMillis());
        }
        PermanentService.start();
    }

    /**
     * Looks up the wallpaper service by route and starts it. If the route returns no service,
     * nothing happens.
     */
    private void startWallpaperService() {
        IWallpaperService wallpaperService = (IWallpaperService) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        if (wallpaperService != null) {
            wallpaperService.startWallpaper();
        }
    }

    /**
     * Shows one startup ad, in one of two modes chosen by StartupAdConfig. Nothing happens when
     * skipAdOnStart is set, when the switch or shouldShow is off, or when no commerce provider is
     * found.
     */
    private void loadCommerceAd() {
        if (skipAdOnStart) return;
        if (StartupAdConfig.isSwitchOn() && StartupAdConfig.shouldShow()) {
            final ICommerceProvider commerceProvider = (ICommerceProvider) ARouter.getInstance()
                    .build(HomeStrings.decode(""))
                    .navigation();
            if (commerceProvider == null) return;
            if (!StartupAdConfig.isInterstitialMode()) {
                // Fallback: after 5000 ms (short delay) or 10000 ms, if nothing has been shown
                // yet, it shows position 0 if it has ads, or else position 1.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!commerceShown) {
                            if (commerceProvider.getAdCount(commerceProvider.getPosId(0)) != 0) {
                                commerceProvider.showAd(0, false, 0L, 0, null);
                            } else if (commerceProvider.getAdCount(commerceProvider.getPosId(1)) != 0) {
                                commerceProvider.showAd(1, false, 0L, 0, null);
                            }
                        }
                    }
                }, StartupAdConfig.isShortDelay() ? 5000 : 10000);

                // Immediate try: position 0 is shown at once if it has ads. If only position 1 has
                // ads, a request is made with position 0's id. Success shows position 0 and
                // failure shows position 1; both mark the ad as shown.
                String pid = commerceProvider.getPosId(0);
                if (commerceProvider.getAdCount(pid) != 0) {
                    commerceShown = true;
                    commerceProvider.showAd(0, false, 0L, 0, null);
                } else if (commerceProvider.getAdCount(commerceProvider.getPosId(1)) != 0) {
                    com.cmcm.ad.O00000o_2.O000000o().O000000o(pid, new com.cmcm.ad.interfaces.O0000o0() {
                        @Override
                        public void O000000o() {
                            commerceShown = true;
                            commerceProvider.showAd(0, false, 0L, 0, null);
                        }

                        @Override
                        public void O000000o(com.cmcm.ad.interfaces.O0000Oo adError) {
                            commerceShown = true;
                            commerceProvider.showAd(1, false, 0L, 0, null);
                        }
                    });
                } else {
                    // If neither position has ads, shouldShow is turned off, so later calls stop
                    // at the config check.
                    commerceShown = false;
                    StartupAdConfig.setShouldShow(false);
                }
            } else {
                // Interstitial mode: the method returns while adLoading is set. The activity is
                // passed as a WeakReference, so the load request does not keep it from being
                // garbage collected.
                if (adLoading) return;
                final String pid = commerceProvider.getInterstitialPosId();
                final long startTime = System.currentTimeMillis();
                com.cmcm.ad.O00000o_2.O00000oO().O000000o(new WeakReference<Activity>(HomeActivity.this),
                        pid, new com.cmcm.ad.O00000oo.O00000Oo.O000O0o0() {
                            @Override
                            public void O000000o(int errorCode, String errorMsg) {
                                // Load failure: it logs the error, reports it with the code and
                                // message, and clears adLoading so a later start can try again.
                                DebugLog.w(HomeStrings.decode(""),
                                        HomeStrings.decode("") + errorCode + HomeStrings.decode("") + errorMsg);
                                AdEventLogger.report(pid,
                                        (byte) 23, (byte) 12, (byte) 3, (byte) 1, 0, errorCode, errorMsg);
                                adLoading = false;
                            }

                            @Override
                            public void O000000o(com.cmcm.ad.O00000oo.O00000Oo.O000O00o ad) {
                                DebugLog.w(HomeStrings.decode(""),
                                        HomeStrings.decode(""));
                                // Load latency in milliseconds. For example, a request started at
                                // 1000 and answered at 1350 reports 350. The third report byte
                                // differs from the failure path: 2 here, 3 there.
                                final int loadLatency = (int) (System.currentTimeMillis() - startTime);
                                AdEventLogger.report(pid,
                                        (byte) 23, (byte) 12, (byte) 2, (byte) 1, loadLatency);
                                if (!adLoading) {
                                    showInterstitialAd(ad);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Displays a loaded interstitial and keeps adAllowed, adLoading and the startup-ad config in
     * step with its callbacks.
     */
    private void showInterstitialAd(com.cmcm.ad.O00000oo.O00000Oo.O000O00o ad) {
        com.cmcm.ad.O00000o_2.O00000oO().O000000o(new WeakReference<Activity>(HomeActivity.this), ad, new com.cmcm.ad.O00000oo.O00000Oo.O000O0OO() {
            @Override
            public void O000000o(int errorCode, String errorMsg) {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode("") + errorCode + HomeStrings.decode("") + errorMsg);
                adLoading = false;
            }

            @Override
            public void O000000o() {
                // isAdAllowed is read before adAllowed is set to false, so onAdShown gets the
                // value from before the display. shouldShow is then turned off so the startup ad
                // is not shown again, and adLoading blocks new loads while the ad is on screen.
                onAdShown(isAdAllowed());
                adAllowed = false;
                StartupAdConfig.setShouldShow(false);
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode(""));
                adLoading = true;
            }

            @Override
            public void O00000Oo() {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode(""));
            }

            @Override
            public boolean O00000oo() {
                return true;
            }

            @Override
            public void O00000o0() {
                // adAllowed is restored before onAdClosed reads it, so the close hook gets true.
                // Clearing adLoading lets a later start load again.
                adAllowed = true;
                onAdClosed(isAdAllowed());
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode(""));
                adLoading = false;
            }

            @Override
            public void O00000o() {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode(""));
            }

            @Override
            public void O00000oO() {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode(""));
            }
        });
    }

    /**
     * Builds the floating ad window: the inflated container goes inside a FloatingMagnetView with
     * a width of 110 dp and wrap-content height. The close button stores the dismissal time and
     * hides the view, and checkFloatingAd reads that time.
     */
    private void addFloatingView() {
        View containerView = LayoutInflater.from(this).inflate(R.layout.home_activity_ad_container, null, false);
        com.imuxuan.floatingview.FloatingMagnetView floatingView = new com.imuxuan.floatingview.FloatingMagnetView(this);
        floatingView.addView(containerView);
        com.imuxuan.floatingview.O000000o_2.O000000o().O000000o(floatingView);
        com.imuxuan.floatingview.O000000o_2.O000000o().O000000o(new ViewGroup.LayoutParams(DimenUtils.dpToPx(this, 110.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
        com.imuxuan.floatingview.O000000o_2.O000000o().O00000o0();
        View closeBtn = containerView.findViewById(R.id.iv_ad_close_icon);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAdDismissTime = System.currentTimeMillis();
                com.imuxuan.floatingview.O000000o_2.O000000o().O00000o().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static, so the dismissal time lasts for the whole process, even across new instances of this
     * activity. 0 means the ad has never been dismissed.
     */
    private static long lastAdDismissTime = 0;
    /**
     * Per-instance time of the last floating-ad attempt. checkFloatingAd uses it to keep attempts
     * at least 10000 ms apart.
     */
    private long lastAdShowTime = 0;

    /**
     * Shows the floating native ad on each start once several gates pass. The gates are a cloud
     * boolean (default true), the feature switch, a cloud cooldown after dismissal (default 60 s)
     * and a 10 s throttle. For example, with interval 60 and a dismissal 45,000 ms ago, 45000 <=
     * 60000 and the method returns.
     */
    private void checkFloatingAd() {
        boolean floatingAdOn = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getBooleanValue(9,
                HomeStrings.decode(""),
                HomeStrings.decode(""), true);
        if (!floatingAdOn || !FeatureSwitch.isEnabled()) {
            return;
        }
        int interval = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                HomeStrings.decode(""),
                HomeStrings.decode(""), 60);
        if (lastAdDismissTime != 0 && System.currentTimeMillis() - lastAdDismissTime <= interval * 1000) {
            return;
        }
        if ((System.currentTimeMillis() - lastAdShowTime) < 10000) {
            return;
        }
        // The throttle time is recorded before the request, so a failed request still counts
        // toward the 10 s gap. The floating view is built only the first time; after that it is
        // only made visible.
        lastAdShowTime = System.currentTimeMillis();
        if (com.imuxuan.floatingview.O000000o_2.O000000o().O00000o() == null) {
            addFloatingView();
        }
        com.imuxuan.floatingview.O000000o_2.O000000o().O00000o().setVisibility(View.VISIBLE);
        final long requestTime = System.currentTimeMillis();
        AdEventLogger.report(O00000o0_2.O000000o_2.O000OOo, (byte) 21, (byte) 1, (byte) 1, (byte) 1, 0, 0);
        final com.cmcm.ad.interfaces.O00000o nativeAd = com.cmcm.ad.O00000o_2.O000000o().O000000o(O00000o0_2.O000000o_2.O000OOo, new NativeAdListener() {
            @Override
            public void onAdsLoaded(final List<com.cmcm.ad.interfaces.O00000o> list) {
                // A null or empty result is reported with code -2. Otherwise the first ad is
                // posted to the main thread for display.
                if (list == null || list.isEmpty()) {
                    DebugLog.w(HomeStrings.decode(""),
                            HomeStrings.decode(""));
                    AdEventLogger.report(O00000o0_2.O000000o_2.O000OOo, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, -2);
                    return;
                }
                DebugLog.w(HomeStrings.decode(""), 
                    HomeStrings.decode(""));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showNativeAd(O00000o0_2.O000000o_2.O000OOo, list.get(0), requestTime);
                    }
                });
            }

            @Override
            public void onError(com.cmcm.ad.interfaces.O0000Oo adError) {
                DebugLog.w(HomeStrings.decode(""), 
                    HomeStrings.decode("") + adError.O000000o());
                AdEventLogger.report(O00000o0_2.O000000o_2.O000OOo, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, 2);
            }
        }, false, this);
        // When the request call returns an ad directly, that ad is also shown after 500 ms.
        // showNativeAd clears the container before adding a view, so whichever display runs last
        // replaces the earlier one.
        if (nativeAd != null) {
            DebugLog.w(HomeStrings.decode(""),
                HomeStrings.decode(""));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(O00000o0_2.O000000o_2.O000OOo, nativeAd, requestTime);
                }
            }, 500);
        }
    }

    /**
     * Always runs on the UI thread. It builds the ad view and puts it into the floating window's
     * ad container. Display latency is measured from the time of the request, not from load
     * completion. If the view or the window is missing, it only logs.
     */
    private void showNativeAd(final String posId, final com.cmcm.ad.interfaces.O00000o ad, final long startTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.O00000Oo(38);
                com.cmcm.ad.ui.view.O00000Oo.O000000o_2 adView = com.cmcm.ad.O00000o_2.O000000o().O000000o(HomeActivity.this, ad, null, null);
                if (adView != null) {
                    View view = adView.getView();
                    if (view != null) {
                        ViewGroup layout = com.imuxuan.floatingview.O000000o_2.O000000o().O00000o();
                        if (layout == null) {
                            DebugLog.w(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                            return;
                        }

                        ViewGroup flContainer = layout.findViewById(R.id.rl_ad_container);
                        // Earlier ad views are removed first, so the container never holds more
                        // than one ad.
                        flContainer.removeAllViews();
                        flContainer.addView(adView.getView());
                        adView.x_();
                        DebugLog.w(HomeStrings.decode(""),
                            HomeStrings.decode(""));
                        int loadLatency = (int) (System.currentTimeMillis() - startTime);
                        AdEventLogger.report(posId, (byte) 21, (byte) 1, (byte) 4, (byte) 1, loadLatency, 0);
                        return;
                    }
                }
                DebugLog.w(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            }
        });
    }

    /**
     * Runs once from onCreate and asks the routed result provider to preload.
     */
    private void initResultProvider() {
        IResultProvider provider = (IResultProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        provider.preload();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart when the activity comes back from the stopped state. So
        // the skip set by the guide applies only to the first start after creation.
        skipAdOnStart = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating-ad check runs before the floating manager is attached to this activity.
        // onStop detaches it again, so each start attaches the window once more.
        checkFloatingAd();
        com.imuxuan.floatingview.O000000o_2.O000000o().O000000o(this);
        Intent intent = getIntent();
        int entryCode = 0;
        if (intent != null) {
            entryCode = intent.getIntExtra(EXTRA_ENTRY, 0);
        }
        AppInfoReporter.reportLaunch(entryCode);
        EventTracker.getInstance().track(101, entryCode);
        SimpleReport.reportOne((byte) 1);
        // Runs last in onStart, after the launch reports. It is subject to skipAdOnStart.
        loadCommerceAd();
    }

    /**
     * Creates the main page once by route and reuses it later. onActivityResult casts this field
     * to MainFragment for some request codes.
     */
    private void addMainFragment() {
        if (mainFragment == null) {
            mainFragment = (Fragment) ARouter.getInstance()
                    .build(HomeStrings.decode(""))
                    .navigation();
        }
        pagerAdapter.addFragment(mainFragment);
    }

    private void addNewsFragment() {
        if (!FeatureSwitch.isEnabled()) return;
        // Default for the cloud toggle: true on any listed ROM, false elsewhere. The news page
        // needs the feature switch, the toggle, a news service and a non-null fragment; if any is
        // missing, no tab is added.
        boolean defaultValue = RomChecker.isRomAlpha() || RomChecker.isRomBravo() || RomChecker.isRomCharlie() ||
                RomChecker.isRomDelta() || RomChecker.isRomEcho() || RomChecker.isRomFoxtrot() ||
                RomChecker.isRomGolf() || RomChecker.isRomHotel() || RomChecker.isRomIndia() ||
                RomChecker.isRomJuliet() || RomChecker.isRomKilo() || RomChecker.isRomLima() ||
                RomChecker.isRomMike() || RomChecker.isRomNovember() || RomChecker.isRomOscar() ||
                RomChecker.isRomPapa() || RomChecker.isRomQuebec() || RomChecker.isRomRomeo() ||
                RomChecker.isRomSierra() || RomChecker.isRomTango();

        boolean toggleEnabled = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getBooleanValue(1,
                HomeStrings.decode(""),
                HomeStrings.decode(""),
                defaultValue);
        if (!toggleEnabled) return;

        INewsService newsService = (INewsService) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        if (newsService != null) {
            Fragment fragment = newsService.getNewsFragment();
            if (fragment != null) {
                pagerAdapter.addFragment(fragment);
            }
        }
    }

    /**
     * Same lazy pattern: the page is created once by route, and each call adds it to the adapter.
     */
    private void addSecondFragment() {
        if (secondFragment == null) {
            secondFragment = (Fragment) ARouter.getInstance().build(HomeStrings.decode(""))
                    .navigation();
        }
        pagerAdapter.addFragment(secondFragment);
    }

    private void addFirstFragment() {
        if (firstFragment == null) {
            firstFragment = (Fragment) ARouter.getInstance().build(HomeStrings.decode(""
            )).navigation();
        }
        pagerAdapter.addFragment(firstFragment);
    }

    /**
     * The page is added only when the cloud switch (default true) is on and the cloud string is
     * non-empty. An empty string leaves the page out.
     */
    private void addOptionalFragment() {
        boolean switchOn = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getBooleanValue(9,
                HomeStrings.decode(""), HomeStrings.decode(""),
                true
        );
        String optionalFeature = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getStringValue(9,
                HomeStrings.decode(""),
                HomeStrings.decode(""), HomeStrings.decode(""));
        if (switchOn && !StringUtils.isEmpty(optionalFeature)) {
            if (optionalFragment == null) {
                optionalFragment = (Fragment) ARouter.getInstance().build(HomeStrings.decode(""))
                        .navigation();
            }
            pagerAdapter.addFragment(optionalFragment);
        }
    }

    /**
     * Jumps, without animation, to the adapter position for key 1, then passes the action to
     * firstFragment through ModuleRouter. On ROMs where firstFragment was never created, only the
     * page changes.
     */
    public void openTabWithAction(String action) {
        viewPager.setCurrentItem(pagerAdapter.getPosition(1), false);
        if (firstFragment != null) {
            ModuleRouter.getInstance().showWeather(firstFragment, action);
        }
    }

    /**
     * Compares the stored guide and home pids with each other. Outside the reset case, it shows
     * the permission guide in mode 2, or otherwise a wallpaper prompt on wallpaper ROMs, then
     * stores the current pid as the home pid. For example, home 1200 and guide 1350 are both reset
     * to 0 and nothing is shown, while home 0 goes ahead.
     */
    public void checkProcessRestart(int groupId, int entry) {
        int currentPid = android.os.Process.myPid();
        int guidePid = PermissionStats.getInstance().getGuidePid();
        int homePid = PermissionStats.getInstance().getHomePid();
        // Stored pids from different processes are stale: reset them
        if (homePid != 0 && guidePid != 0 && homePid != guidePid) {
            PermissionStats.getInstance().setHomePid(0);
            PermissionStats.getInstance().setGuidePid(0);
        } else {
            if (PermissionGuideManager.getInstance().shouldShow(this, groupId)) {
                PermissionGuideManager.getInstance().show(this, getIntent(),
                        2, entry);
            } else if (RomChecker.isWallpaperRom() || RomChecker.isLiveWallpaperRom()) {
                showWallpaperPrompt(null);
            }
            PermissionStats.getInstance().setHomePid(currentPid);
        }
    }

    /**
     * Does nothing before onCreate creates the helper or while a guide is pending. The callback
     * may be null, as in the internal callers.
     */
    public void showWallpaperPrompt(WallpaperOpener.Callback callback) {
        if (wallpaperHelper != null && !AppSettings.getInstance().isGuidePending()) {
            wallpaperHelper.showPrompt(HomeActivity.this,
                    callback, (byte) 1
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 19 is handled. The missing-permission guide processes the grants
        // first, then wallpaper ROMs also get a wallpaper prompt.
        if (requestCode == 19) {
            MissingPermissionGuide.onRequestPermissionsResult(this, permissions, grantResults);
            if (RomChecker.isWallpaperRom() || RomChecker.isLiveWallpaperRom()) {
                showWallpaperPrompt(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wallpaper helper receives every result before the code-specific handling below.
        if (wallpaperHelper != null) {
            wallpaperHelper.onActivityResult(requestCode, resultCode, data);
        }
        DebugLog.i(HomeStrings.decode(""),
                HomeStrings.decode("") + requestCode + HomeStrings.decode("") + resultCode);
        // Codes 110, 200 and 112 are handled whatever the result code. Codes 103 and 104 are
        // forwarded only when the result is RESULT_OK and mainFragment is a MainFragment.
        if (requestCode == 110) {
            ((MainFragment) mainFragment).onReturnFromWeatherDetail();
        } else if (requestCode == 200) {
            DebugLog.i(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            // The wallpaper guide is shown 200 ms later. If overlay drawing is already allowed,
            // the overlay guide is closed right away.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WallpaperGuide.getInstance().showGuide(HomeActivity.this);
                }
            }, 200);
            if (OverlayHelper.canDrawOverlays(this)) {
                OverlayHelper.closeGuide();
            }
        } else if (requestCode == 112) {
            DebugLog.i(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            WallpaperGuide.getInstance().setState(3);
        } else if (resultCode == Activity.RESULT_OK) {
            if (mainFragment != null && mainFragment instanceof MainFragment) {
                if (requestCode == 103) {
                    ((MainFragment) mainFragment).onFirstPermissionGranted();
                } else if (requestCode == 104) {
                    ((MainFragment) mainFragment).onSecondPermissionGranted();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the floating manager from this activity, matching the attach in onStart.
        com.imuxuan.floatingview.O000000o_2.O000000o().O00000Oo(this);
        ActivityTracker.onActivityStopped(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles a back key-down in stages. For example: a press at 0 ms only records the time,
        // and a press at 1500 ms uses up the double press and shows a commerce ad. At 3000 ms the
        // exit tip and a possible reward ad appear, and at 4000 ms (1000 ms after the tip) the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isBlockingDialogShowing()) {
                return true;
            }
            // A pending permission request is issued again and consumes the press, so the exit
            // flow waits until it is resolved.
            boolean handled = checkPermissionDialog();
            if (handled) {
                return true;
            }
            if (backPressArmed) {
                // A first press, or one 2000 ms or more after the last recorded press, only
                // restarts the timing window.
                if (firstBackPressTime == 0 || System.currentTimeMillis() - firstBackPressTime >= 2000) {
                    firstBackPressTime = System.currentTimeMillis();
                    return true;
                }
                backPressArmed = false;
                ICommerceProvider commerceProvider = (ICommerceProvider) ARouter.getInstance()
                        .build(HomeStrings.decode(""))
                        .navigation();
                if (commerceProvider != null) {
                    commerceProvider.showAd(0, false, 0, 0, new ShowCallback() {
                        @Override
                        public void onFinish() {
                        }
                    });
                }
                return true;
            }
            // Because lastExitTipTime starts at 0, the first press after the double press always
            // shows the tip. Reward type 102 goes through shouldShowReward's 70% default chance.
            if (System.currentTimeMillis() - lastExitTipTime > 2000) {
                PageNavigator.showTip(HomeActivity.this,
                        getString(R.string.home_mainActicity_exitTips));
                lastExitTipTime = System.currentTimeMillis();
                showRewardAd(102);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a permission request was pending and has just been issued again.
     */
    private boolean checkPermissionDialog() {
        boolean handled = false;
        if (PermissionRequester.hasPendingRequest()) {
            PermissionRequester.request(this);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // onDestroy unregisters the receiver registered in onCreate, clears both stored pids so
        // the next checkProcessRestart starts fresh, and empties the four process-wide data
        // holders so a new home screen does not reuse their contents.
        super.onDestroy();
        com.imuxuan.floatingview.O000000o_2.O000000o().O00000Oo();
        releasePartnerImage();
        promptHelper.release();
        unregisterReceiver(homeReceiver);
        PermissionStats.getInstance().setActive(false);
        PermissionStats.getInstance().setGuidePid(0);
        PermissionStats.getInstance().setHomePid(0);
        HomeDataHolder.INSTANCE.clear();
        TabDataHolder.INSTANCE.clear();
        CardDataHolder.INSTANCE.clear();
        PageDataHolder.INSTANCE.clear();
        if (pendingAd != null) {
            pendingAd = null;
        }
    }

    /**
     * Hands the image view to the partner loader for release, then drops the reference.
     */
    private void releasePartnerImage() {
        PartnerImageLoader.release(this, partnerImage);
        partnerImage = null;
    }

    private void registerHomeReceiver() {
        homeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                moveTaskToBack(false);
            }
        };
        // The filter matches a single action. The receiver is registered with this activity's
        // context, and onDestroy unregisters it.
        registerReceiver(homeReceiver, new IntentFilter(HomeStrings.decode("")));
    }

    /**
     * Returns false before the tab helper exists. Otherwise it is true only when the current tab
     * equals 4.
     */
    public boolean isMainTabSelected() {
        if (tabViewPagerHelper == null) return false;
        return tabViewPagerHelper.getCurrentTab() == 4;
    }

    /**
     * Recolors the status bar against the same main layout that onCreate used.
     */
    public void setStatusBarColor(int colorResId) {
        StatusBarUtil.setStatusBarColor(this, mainLayout, colorResId);
    }

    private boolean isWallpaperMode() {
        return RomChecker.isWallpaperRom() || RomChecker.isLiveWallpaperRom();
    }

    /**
     * Requests a reward ad only when the feature switch is on, the ROM is a wallpaper ROM, and
     * fewer ads have been shown than the cloud maximum (default 2). rewardLoaded is reset before
     * the request, so shouldShowReward refuses until the success callback stores pendingAd.
     */
    public void loadRewardAd() {
        if (!FeatureSwitch.isEnabled()) return;
        DebugLog.d(HomeStrings.decode(""),
                HomeStrings.decode(""));
        if (!isWallpaperMode()) return;
        int maxShow = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                HomeStrings.decode(""),
                HomeStrings.decode(""), 2);
        if (rewardShownCount >= maxShow) {
            DebugLog.d(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            return;
        }
        rewardLoaded = false;
        com.cmcm.ad.O00000o_2.O00000oO().O000000o(new WeakReference<Activity>(this),
                O00000o0_2.O000000o_2.O0000OoO(), new O000O0o0() {
                    @Override
                    public void O000000o(int code, String message) {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode("") + code + HomeStrings.decode("") + message);
                        rewardLoaded = false;
                        new KeyedReport().putKeyB((byte) 6).putKeyA((byte) 99).report();
                    }

                    @Override
                    public void O000000o(com.cmcm.ad.O00000oo.O00000Oo.O000O00o ad) {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                        pendingAd = ad;
                        rewardLoaded = true;
                        new KeyedReport().putKeyB((byte) 3).putKeyA((byte) 99).report();
                    }
                });
        // The request report is sent right after the load call is made, separately from the
        // success and failure reports in the callbacks.
        new KeyedReport().putKeyB((byte) 2).putKeyA((byte) 99).report();
    }

    /**
     * Displays pendingAd when the same mode gates pass and shouldShowReward agrees. rewardShowing
     * is set before the call, so a second request during display is refused.
     */
    public void showRewardAd(final int adType) {
        if (!FeatureSwitch.isEnabled()) return;
        if (!isWallpaperMode()) return;
        if (!shouldShowReward(adType) || pendingAd == null) {
            return;
        }
        rewardShowing = true;
        com.cmcm.ad.O00000o_2.O00000oO().O000000o(new WeakReference<Activity>(this),
                pendingAd, new com.cmcm.ad.O00000oo.O00000Oo.O000O0OO() {
                    @Override
                    public void O000000o(int code, String message) {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode("") + code + HomeStrings.decode("") + message);
                        rewardShowing = false;
                        new KeyedReport().putKeyB((byte) 8).putKeyA((byte) 99).report();
                    }

                    @Override
                    public void O000000o() {
                        // After a display, the loaded flag and pendingAd are cleared and the count
                        // goes up. For example, with the default maximum of 2, after two displays
                        // both loadRewardAd and shouldShowReward refuse.
                        rewardShowing = false;
                        rewardLoaded = false;
                        pendingAd = null;
                        rewardShownCount++;
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode("") + rewardShownCount);
                        new KeyedReport().putKeyB((byte) 4).putKeyA((byte) 99).report();
                    }

                    @Override
                    public void O00000Oo() {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                        new KeyedReport().putKeyB((byte) 5).putKeyA((byte) 99).report();
                    }

                    @Override
                    public void O00000o0() {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                        // Only type 101 loads the next reward ad here. Type 102, used by the back
                        // key, does not reload from this callback.
                        if (adType == 101) {
                            loadRewardAd();
                        }
                    }

                    @Override
                    public void O00000o() {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                        new KeyedReport().putKeyB((byte) 7).putKeyA((byte) 99).report();
                    }

                    @Override
                    public void O00000oO() {
                        DebugLog.d(HomeStrings.decode(""),
                                HomeStrings.decode(""));
                    }
                });
    }

    /**
     * Checks, in order: the show count against the cloud maximum, a pending permission request, a
     * loaded ad, and no display in progress. Then it draws a number from 0 to 99 for the chance
     * gate.
     */
    private boolean shouldShowReward(int type) {
        DebugLog.d(HomeStrings.decode(""),
                HomeStrings.decode("") + type);
        int maxShow = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                HomeStrings.decode(""),
                HomeStrings.decode(""), 2);
        if (rewardShownCount >= maxShow) {
            DebugLog.d(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            return false;
        }
        if (PermissionRequester.hasPendingRequest()) {
            DebugLog.d(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            return false;
        }
        if (!rewardLoaded) {
            DebugLog.d(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            return false;
        }
        if (rewardShowing) {
            DebugLog.d(HomeStrings.decode(""),
                    HomeStrings.decode(""));
            return false;
        }
        int random = new Random().nextInt(100);
        // Type 101 passes when the draw is below its threshold (default 30), which is 30 of the
        // 100 values. Type 102 uses a default of 70. For example, a draw of 45 passes for 102 but
        // not for 101. Any other type skips the chance gate and returns true.
        if (101 == type) {
            int threshold = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                    HomeStrings.decode(""),
                    HomeStrings.decode(""), 30);
            if (random >= threshold) {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode("") + threshold + HomeStrings.decode("") + random);
                return false;
            }
            new KeyedReport().putKeyB((byte) 1).putKeyA((byte) 1).report();
        } else if (102 == type) {
            int threshold = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                    HomeStrings.decode(""),
                    HomeStrings.decode(""), 70);
            if (random >= threshold) {
                DebugLog.d(HomeStrings.decode(""),
                        HomeStrings.decode("") + threshold + HomeStrings.decode("") + random);
                return false;
            }
            new KeyedReport().putKeyB((byte) 1).putKeyA((byte) 2).report();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overlay handling runs first, then the prompt dialog.
        handleOverlayReturn();
        showPromptDialog();
    }

    private void handleOverlayReturn() {
        // Runs only when an overlay request is pending and the permission is now granted. The
        // pending flag is cleared so this happens once, and only the Alpha ROM sends the overlay
        // report.
        if (AppSettings.getInstance().isOverlayRequestPending() && OverlayHelper.canDrawOverlays(this)) {
            OverlayHelper.onPermissionGranted();
            AppSettings.getInstance().clearOverlayRequestPending();
            if (RomChecker.isRomAlpha()) {
                new OverlayReport().setAction((byte) 4).report();
            }
        }
    }

    /**
     * If the wallpaper guide has reached its limit, prompt 10 is shown at once. Otherwise, after
     * 500 ms, the guide gets the first chance and prompt 10 is shown only if the guide does not
     * show.
     */
    private void showPromptDialog() {
        if (WallpaperGuide.getInstance().isLimitReached()) {
            promptHelper.show(this, 10);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!WallpaperGuide.getInstance().tryShowOnResume(HomeActivity.this)) {
                        promptHelper.show(HomeActivity.this, 10);
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the prompt helper obtained in onCreate, matching its release in onDestroy.
        promptHelper.pause();
    }

    /**
     * Has the public method signature with a View parameter that android:onClick layout attributes
     * use. It starts DownService with an intent that carries no extras.
     */
    public void downApk(View view) {
        DebugLog.d(HomeStrings.decode(""), HomeStrings.decode(""));
        Intent downloadIntent = new Intent(this, DownService.class);
        startService(downloadIntent);
    }

    private boolean isBlockingDialogShowing() {
        return false;
    }
}

/*
 * Builds the home tab's card screen. onCreate picks a layout style from the ROM type. onCreateView
 * then inflates a coordinator layout, lets that style's factory produce the card list and adapter,
 * installs a header view from HeaderViewManager, and starts a weather load. Header buttons and
 * card clicks route to the CPU, junk or cleanup pages, or to a permission guide, based on the
 * header's chip style and two runtime permissions. The static cardRemoved flag is shared between
 * the adapters' refresh listeners and refreshAdapter, and it decides whether a refresh updates
 * cards in place or drops the last permission card.
 */
package com.special.home.card;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.state.ItemStateStore;
import com.special.common.rom.RomChecker;
import com.special.common.newmain.annotation.MainFuncType;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.connector.app.IAppCfgProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.interfaces.INotificationToolService;
import com.special.connector.interfaces.IPopupToolService;
import com.special.connector.interfaces.IWallpaperService;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeActivity;
import com.special.home.HomeStrings;
import com.special.home.prefs.CardPrefs;
import com.special.home.state.PermissionStats;
import com.special.home.guide.GuideManager;
import com.special.home.provider.ModuleRouter;
import com.special.home.R;
import com.special.home.card.headerview.HeaderViewManager;
import com.special.home.card.headerview.NewMainHeaderView;
import com.special.home.card.headerview.OnHeaderBgChangeListener;
import com.special.home.card.item.CardItem;
import com.special.home.card.item.PermissionCard;
import com.special.home.card.item.TipCard;
import com.special.home.card.item.WeatherCard;
import com.special.home.card.data.WeatherLoader;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.MainListAdapter;
import com.special.home.card.ui.style2.MainListAdapter2;
import com.special.home.card.ui.style6.MainListAdapter6;
import com.special.home.card.view.MainPageAutoScaleLayout;
import com.special.home.stats.ByteReport;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

import java.util.List;

/**
 * 首页详情页的fragment
 */
@Route(path = "/home/MainFragment")
public class MainFragment extends BaseMainFragment {
    /**
     * Log tag for the Logger.warn and Logger.debug calls below, decoded once when the class loads.
     */
    public static final String TAG = HomeStrings.decode("");

    /**
     * Read by createAdapterForStyle; selectStyle in onCreate replaces the initial 3 with 1, 2 or 6
     * before any view is built.
     */
    public int style = 3;

    /**
     * 一个container 一个list 一个header
     */
    private CoordinatorLayout rootLayout;
    /**
     * Passed to the style factory's createAdapter, so it must be found before setupCards runs.
     */
    private RecyclerView mainList;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built by the style factory; which concrete adapter class it is decides the refresh path in
     * refreshAdapter.
     */
    private BaseAdapter adapter;
    private RelativeLayout headLayout;
    /**
     * Stays null when HeaderViewManager.create returns null; onResume, refreshCardByType and the
     * cooling helpers all check for that.
     */
    private NewMainHeaderView headerView;
    private MainPageAutoScaleLayout autoScaleLayout;

    private ImageView broomIcon;
    private TextView promptText;
    private TextView titleText;//标题文字，不同style下颜色不同
    private ImageView titleBgImage;
    /**
     * Card list from the style factory; onCardClicked and shouldInterceptClick treat its indexes
     * as adapter positions.
     */
    private List<CardItem> cards;
    //新手引导弹窗的点击监听器
    private final GuideManager.OnGuideClickListener guideListener = new GuideManager.OnGuideClickListener() {
        @Override
        public void onGuideClick(int clickType) {
            // 按照引导弹窗所选动作导向对应页面。
            if (clickType == 1) {
                onCleanClicked();

                ByteReport.sendByteTriple((byte)2,(byte) 5,(byte) 0);
            } else {
                addCardForState();
                ByteReport.sendByteTriple((byte)2,(byte) 6,(byte) 0);
            }
            GuideManager.dismiss();//结束引导
        }
    };

    //卡片是否被删除
    public static boolean cardRemoved = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入页面将cardRemoved初始化为false
        cardRemoved = false;
        // Must run before onCreateView, because createAdapterForStyle switches on the style it
        // sets.
        selectStyle();
    }

    //根据RomChecker选择样式
    private void selectStyle() {
        // ROM type 258 gives style 2; 260 to 273 and 275 to 278 give style 6; anything else,
        // including 274, falls to style 1.
        switch (RomChecker.getRomType()) {
            case 258:
                style = 2;//页面样式2
                break;
            case 260:
            case 261:
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
            case 270:
            case 271:
            case 272:
            case 273:
            case 275:
            case 276:
            case 277:
            case 278:
                style = 6;//页面样式6
                break;
            default:
                style = 1;//页面样式1
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment hands the root back to its container itself.
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.layout_main_fragment, container, false);
        bindViews(rootLayout);
        // Returns at once unless this is the clean edition.
        loadWeather();
        return rootLayout;
    }

    //初始化view
    private void bindViews(CoordinatorLayout rootLayout) {
        // Views are looked up first, because setupCards recolors titleText and passes mainList to
        // the factory.
        mainList = rootLayout.findViewById(R.id.main_list);
        collapsingToolbar = rootLayout.findViewById(R.id.collapsingToolbarLayout);
        titleText = rootLayout.findViewById(R.id.tv_main_head_title);
        titleBgImage = rootLayout.findViewById(R.id.title_bar_background_view);
        headLayout = rootLayout.findViewById(R.id.main_head_layout);

        // Cards and adapter must exist before setupList hands the adapter to the list.
        setupCards();
        initHeader(rootLayout);
        setupList();
        // Entry 0 is the same guide entry the clean button uses when a permission is missing.
        if (!AppSettings.getInstance().isPermissionGuideShown())
            showPermissionGuide(0);

        applyWallpaper();
    }

    //壁纸
    private void applyWallpaper() {
        // ARouter lookup; when the route resolves to nothing, the wallpaper service is simply not
        // initialized.
        IWallpaperService wallpaperService = (IWallpaperService) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        if (wallpaperService != null) {
            wallpaperService.init();
        }
    }

    //初始化header
    private void initHeader(CoordinatorLayout rootLayout) {
        titleText.setText(getHeaderTitle());
        // On null the method stops, leaving promptText, broomIcon and autoScaleLayout null and no
        // button listeners attached.
        headerView = HeaderViewManager.create(getActivity(), style);
        if (headerView == null)
            return;
        // Cleared first so the layout holds only the header just created.
        headLayout.removeAllViews();
        headLayout.addView(headerView);

        //给清理按钮设置监听器
        setupHeaderListeners();

        autoScaleLayout = headerView.findViewById(R.id.header_main_layout);
        autoScaleLayout.setScaleRange(0.5f, 0, 0.9f);

        //提示文字
        promptText = headerView.findViewById(R.id.prompt_text);
        broomIcon = headerView.findViewById(R.id.ic_broom);
        // Makes the broom visible and removes the text shadows from the title and the prompt.
        showBroom();

        headerView.setHeaderBgView(rootLayout);
        headerView.setTitleBgImageView(titleBgImage);

        //背景变化时同步折叠栏的背景
        headerView.setOnHeaderBgChangeListener(new OnHeaderBgChangeListener() {
            @Override
            public void onBgChanged(int backgroundRes) {
                // The header reports a drawable resource id, and it is applied as the collapsed
                // toolbar's scrim so the collapsed bar matches the header background.
                collapsingToolbar.setContentScrim(getResources().getDrawable(backgroundRes));
            }
        });
    }

    //app的标题
    private String getHeaderTitle() {
        IAppCfgProvider provider = (IAppCfgProvider) ARouter.getInstance()
                .build(HomeStrings.decode(""))
                .navigation();
        // An empty title is shown when the config provider route does not resolve.
        return provider != null ? provider.getAppName(getContext()) : "";
    }

    //显示清理按钮
    private void showBroom() {
        // Guards against a header layout that has no broom icon.
        if (broomIcon == null) return;
        broomIcon.setVisibility(View.VISIBLE);
        titleText.setShadowLayer(0, 0, 0, 0);
        promptText.setShadowLayer(0, 0, 0, 0);
    }

    //设置列表
    private void setupList() {
        // The adapter comes from setupCards, which bindViews runs before this method.
        mainList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnMainItemClickListener() {
            //点击样式卡片
            @Override
            public void onItemClick(View itemView, int position) {
                onCardClicked(position);
            }

            @Override
            public void onPrimaryEntryClick() {
                // Both entry clicks open a routed page and send a two-byte report; they differ
                // only in route and second byte, 10 or 11.
                ARouter.getInstance()
                        .build(HomeStrings.decode(""))
                        .navigation();
                SimpleReport.reportTwo((byte) 2,(byte) 10);
            }

            @Override
            public void onSecondaryEntryClick() {
                ARouter.getInstance()
                        .build(HomeStrings.decode(""))
                        .navigation();
                SimpleReport.reportTwo((byte) 2,(byte) 11);
            }

            //点击需要权限的卡片，权限不全时跳转
            @Override
            public boolean shouldInterceptClick(int position) {
                // Returning true consumes the click. Only a PermissionCard with at least one of
                // the two permissions missing is intercepted, and it opens guide entry 1; a null
                // list or an index past its end lets the click through.
                if (cards != null && position < cards.size()) {
                    CardItem item = cards.get(position);
                    if (item instanceof PermissionCard) {
                        if (ContextCompat.checkSelfPermission(context, HomeStrings.decode(""))
                                != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(context, HomeStrings.decode(""))
                                != PackageManager.PERMISSION_GRANTED) {
                            showPermissionGuide(1);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });

        // Posted to the list's UI queue, so the state is logged after the current layout work has
        // run.
        mainList.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(HomeStrings.decode(""),
                        HomeStrings.decode(""));
                logCardState();
            }
        });
    }

    //绘制header
    private void setupHeaderListeners() {
        //清理按钮
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClicked();
            }
        };
        // The junk button and the broom share one listener, so both end in onCleanClicked.
        headerView.setOnJunkBtnClickListener(clickListener);
        headerView.setOnBroomClickListener(clickListener);
    }

    public void loadWeather() {
        // Only the clean edition loads weather; the failure callback logs and changes nothing.
        if (!RomChecker.isCleanEdition()) return;
        WeatherLoader.loadWeather(new WeatherCallback<WeatherBean>() {

            @Override
            public void onSuccess(WeatherBean bean) {
                Logger.info(HomeStrings.decode(""), HomeStrings.decode("") + bean);
                // Updates the first weather card found and redraws the list.
                updateWeatherCard(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.debug(HomeStrings.decode(""), HomeStrings.decode("") + msg);
            }
        });
    }

    /**
     * 核心动作：根据头部样式进入对应功能页
     */
    //主页面的清理按钮
    private void onCleanClicked() {
        // Chip styles 122, 124, 126 and 127 open the CPU page. The eight styles 128 to 139 listed
        // open the junk page. Any other style opens cleanup only when both permissions are
        // granted; otherwise it shows guide entry 0. For example, chip style 130 goes straight to
        // openJunkPage with no permission check.
        switch (HeaderViewManager.chipStyle) {
            case 122:
            case 124:
            case 126:
            case 127:
                openCpuPage();
                return;
            case 128:
            case 130:
            case 132:
            case 133:
            case 135:
            case 137:
            case 138:
            case 139:
                openJunkPage();
                return;
            default:
                if (ContextCompat.checkSelfPermission(context, HomeStrings.decode(""))
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, HomeStrings.decode(""))
                        == PackageManager.PERMISSION_GRANTED) {
                    openCleanPage();
                } else {
                    showPermissionGuide(0);
                }
                return;
        }
    }

    //进入垃圾清理页面
    private void openJunkPage() {
        Logger.warn(TAG, HomeStrings.decode(""));
        // Runs the module cleanup directly, without recording a last-clean time as startCleanup
        // does.
        ModuleRouter.getInstance().runCleanup(getActivity());
        SignalReport.sendPair((byte) 16,(byte) 2);
    }

    //进入清理页面
    public void openCleanPage() {
        Logger.warn(TAG, HomeStrings.decode(""));
        // Records the clean time, runs cleanup and opens the net-speed page.
        startCleanup();

        SignalReport.sendPair((byte) 5,(byte) 2);
        SimpleReport.reportThree((byte) 2,(byte) 1,(byte) 2);
    }

    public void refreshCard() {
        // Only the first PermissionCard is handled. Its action gets getSafeActivity(), which is
        // null once the activity is gone or finishing, and the card is then marked clicked through
        // onCardClicked.
        if (this.cards != null && !this.cards.isEmpty()) {
            for(int i = 0; i < this.cards.size(); ++i) {
                CardItem card = this.cards.get(i);
                if (card instanceof PermissionCard) {
                    card.onAction(this.getSafeActivity(), this.headerView);
                    this.onCardClicked(i);
                    break;
                }
            }
        }

    }

    //进入cpu页面
    private void openCpuPage() {
        Logger.warn(TAG, HomeStrings.decode(""));
        // The provider is resolved through ARouter on every call.
        ICpuPovider cpuProvider = (ICpuPovider)ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        cpuProvider.launch(getContext(), 100);
        SignalReport.sendPair((byte) 12,(byte) 2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the header is in cooling, the elapsed time decides its look; otherwise it is reset
        // to normal and the saved cooling flag is cleared.
        if (headerView != null) {
            CardPrefs prefs = CardPrefs.getInstance();

            // 按冷却状态决定继续冷却显示还是恢复常规头部。
            if (HeaderViewManager.isCooling()) {
                updateHeaderState(prefs);
            } else {
                resumeHeaderState(prefs);
            }
        }

        if (adapter != null) {
            // Card data is refreshed or pruned before the whole list is redrawn.
            refreshAdapter();
            adapter.notifyDataSetChanged();
        }

        Logger.debug(TAG, HomeStrings.decode(""));
        // Logged on every resume so permission state can be compared with what the cards show.
        logCardState();
    }

    /**
     * Has two modes, chosen by cardRemoved. With the flag false, the concrete adapter's refresh
     * runs, checked in the order shown; an adapter of any other class is not refreshed. With the
     * flag true, the last card whose view type is PermissionCard.TYPE is removed.
     */
    private void refreshAdapter() {
        Log.d(HomeStrings.decode(""), HomeStrings.decode("") + cardRemoved);
        //卡片还没被移除的情况
        if (!cardRemoved) {
            if (adapter instanceof MainListAdapter2) {

                ((MainListAdapter2) adapter).refresh();
            } else if (adapter instanceof MainListAdapter) {

                ((MainListAdapter) adapter).refresh();
            } else if (adapter instanceof MainListAdapter6) {

                ((MainListAdapter6) adapter).refresh();
            }
        } else {
            //卡片被移除的情况
            int index = -1;
            // The flag stays true until the next onCreate, so each later call removes another
            // card. With permission cards at 1 and 4, index 4 goes first, then index 1 on the next
            // call.
            for (int i = 0; i < cards.size(); i++) {

                //找到最后一个类型为10的卡片
                if (cards.get(i).getViewType() == PermissionCard.TYPE){
                    index = i;
                }
            }
            Log.d(HomeStrings.decode(""), HomeStrings.decode("") + index);

            // When no permission card is left, index stays -1 and the list is untouched.
            if (index >= 0){
                cards.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings.getInstance().setState(0, 0);

        // Dismissed here so the guide does not outlive the fragment.
        GuideManager.dismiss();
    }

    // headerView状态的改变
    private void updateHeaderState(CardPrefs prefs) {
        // The prefs argument is not read on this path; timing comes from HeaderViewManager.
        if (headerView == null) return;
        // 基于本地记录的冷却开始时间计算已过时间。
        long startTime = HeaderViewManager.getCoolingStartTime();
        // A start time of 0 means no cooling start was recorded, so the header goes straight to
        // normal.
        if (startTime == 0) {
            headerView.setNormalState(headLayout);
        } else {
            // Elapsed time is the wall clock minus the recorded start. If cooling started 10,000
            // ms ago and the duration were 60,000 ms, the header would stay in cooling.
            updateCoolingState(System.currentTimeMillis() - startTime);
        }

    }

    private void updateCoolingState(long elapsed) {
        if (headerView == null) return;
        if (elapsed < HeaderViewManager.getCoolingDuration()) {
            headerView.setCoolingState(headLayout);
        } else {
            headerView.setNormalState(headLayout);
        }
    }

    private void resumeHeaderState(CardPrefs prefs) {
        if (headerView == null) return;
        headerView.setNormalState(headLayout);
        // Clearing the saved flag keeps the next resume on the normal path.
        prefs.setCooling(false);
    }

    //页面创建
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootLayout != null) {
            // Service setup waits 500 ms after the activity is created, then moves to a background
            // thread; with no root view it is never scheduled.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initServicesAsync();
                }
            }, 500);
        }
    }

    private void startCleanup(){
        // 记录开始时间
        Logger.warn(TAG, HomeStrings.decode(""));

        // The clean time is saved before cleanup starts, using the current wall-clock millis.
        AppSettings.getInstance().setLastCleanTime(System.currentTimeMillis());
        ModuleRouter router = ModuleRouter.getInstance();
        router.runCleanup(getActivity());
        router.openNetSpeed();
    }

    //点击卡片中的样式
    private void onCardClicked(int position) {
        // The index is not bounds-checked here; callers pass list or adapter positions. A card
        // already marked clicked returns early, so repeat clicks do not redraw.
        CardItem item = cards.get(position);
        if (item.isClicked()) {
            return;
        }
        item.setClicked(true);

        //更新数据源
        adapter.setData(cards);
        // Only the changed position is redrawn.
        adapter.notifyItemChanged(position);
    }

    private void setupCards() {
        // Called only so the store singleton exists; its return value is discarded.
        ItemStateStore.getInstance();//拿到列表状态

        createAdapterForStyle();

        // The tip card is added only when the factory produced cards, so an empty list stays
        // empty.
        if (cards.isEmpty()) {
            return;
        }
        // 列表不为空时追加提示卡
        addTipCard(cards);
    }

    //createdAdapter的具体实现
    private void createAdapterForStyle() {
        // Each branch initializes a factory with the activity, sets the title color, then builds
        // cards and the adapter from them. Styles 2, 6 and the default also attach refresh
        // listeners; styles 3, 4 and 5 do not, so their adapters never set cardRemoved.
        switch (style) {
            case 2:
                com.special.home.card.ui.style2.MainCardFactory factory2 =
                        new com.special.home.card.ui.style2.MainCardFactory();
                factory2.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = factory2.createCards();
                adapter = factory2.createAdapter(cards, mainList);

                //设置style2的监听
                if (adapter instanceof MainListAdapter2) {
                    final MainListAdapter2 mainListAdapter2 = (MainListAdapter2) adapter;
                    //cardRemoved置为true之后refreshAdapter会移除对应卡片
                    mainListAdapter2.setOnRefreshListener(new BaseAdapter.OnRefreshListener() {
                        @Override
                        public void onCardFinished() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            // The flag must be set before refreshAdapter runs, or that call would
                            // refresh cards instead of removing the permission card.
                            cardRemoved = true;
                            refreshAdapter();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRefresh() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            // Refreshes in place and leaves cardRemoved as it is.
                            mainListAdapter2.refresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case 3:
                com.special.home.card.ui.style3.MainCardFactory factory3 =
                        new com.special.home.card.ui.style3.MainCardFactory();
                factory3.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = factory3.createCards();
                adapter = factory3.createAdapter(cards, mainList);
                break;
            case 4:
                com.special.home.card.ui.style4.MainCardFactory factory4 =
                        new com.special.home.card.ui.style4.MainCardFactory();
                factory4.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = factory4.createCards();
                adapter = factory4.createAdapter(cards, mainList);
                break;

            case 5:
                com.special.home.card.ui.style5.MainCardFactory factory5 =
                        new com.special.home.card.ui.style5.MainCardFactory();
                factory5.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = factory5.createCards();
                adapter = factory5.createAdapter(cards, mainList);
                break;

            case 6:
                com.special.home.card.ui.style6.MainCardFactory factory6 =
                        new com.special.home.card.ui.style6.MainCardFactory();
                factory6.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = factory6.createCards();
                adapter = factory6.createAdapter(cards, mainList);

                //设置style6的监听
                if (adapter instanceof MainListAdapter6) {
                    final MainListAdapter6 mainListAdapter6 = (MainListAdapter6) adapter;
                    //cardRemoved置为true之后refreshAdapter会移除对应卡片
                    mainListAdapter6.setOnRefreshListener(new BaseAdapter.OnRefreshListener() {
                        @Override
                        public void onCardFinished() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            // Same ordering as in style 2: set the flag first, then let
                            // refreshAdapter remove the card.
                            cardRemoved = true;
                            refreshAdapter();
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onRefresh() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            mainListAdapter6.refresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            default:
                com.special.home.card.ui.style.MainCardFactory factory =
                        new com.special.home.card.ui.style.MainCardFactory();
                factory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = factory.createCards();
                adapter = factory.createAdapter(cards, mainList);

                //设置refresh的监听
                if (adapter instanceof MainListAdapter) {
                    final MainListAdapter mainListAdapter = (MainListAdapter) adapter;
                    //cardRemoved置为true之后refreshAdapter会移除对应卡片
                    mainListAdapter.setOnRefreshListener(new BaseAdapter.OnRefreshListener() {
                        @Override
                        public void onCardFinished() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            // Same ordering as in styles 2 and 6, for the default adapter.
                            cardRemoved = true;
                            refreshAdapter();
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onRefresh() {
                            Log.d(HomeStrings.decode(""),
                                    HomeStrings.decode("") + cardRemoved);
                            mainListAdapter.refresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Appends the tip card to the end of the list. Its view type is TipCard.VIEW_TYPE, so
     * refreshAdapter's search for permission cards skips it.
     */
    private void addTipCard(List<CardItem> cards) {
        CardItem tipCard = new TipCard();//提示卡
        tipCard.setType(TipCard.VIEW_TYPE);
        cards.add(tipCard);
    }

    @Override
    public String getTabTitle() {
        // Clean and lite editions show the clean tab label; every other edition shows the home
        // label.
        if (RomChecker.isCleanEdition() || RomChecker.isLiteEdition())
            return BaseApplication.getContext().getString(R.string.home_main_clean_tab);
        else
            return BaseApplication.getContext().getString(R.string.home_main_tab);
    }

    @Override
    public Drawable getTabIconSelected() {
        // Same edition rule as the title, choosing the selected-state icon.
        if (RomChecker.isCleanEdition() || RomChecker.isLiteEdition())
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.tab_clean_selected, BaseApplication.getContext().getTheme());
        else
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.home_tab_home_selected, BaseApplication.getContext().getTheme());
    }

    @Override
    public Drawable getTabIcon() {
        // Same edition rule, choosing the unselected icon.
        if (RomChecker.isCleanEdition() || RomChecker.isLiteEdition())
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.tab_clean_unselected, BaseApplication.getContext().getTheme());
        else
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.home_tab_home, BaseApplication.getContext().getTheme());
    }

    @Override
    public int getFragmentType() {
        return 4;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.warn(TAG, HomeStrings.decode("") + visible);
    }

    /**
     * 异步初始化服务，避免阻塞主线程
     */
    private void initServicesAsync() {
        // Both services are set up on a background thread. One catch surrounds both, so an
        // exception while setting up the notification service also skips the popup service.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化通知工具服务
                    INotificationToolService notificationService = (INotificationToolService) ARouter.getInstance()
                            .build(HomeStrings.decode(""))
                            .navigation();
                    // Either route may resolve to null, and that service is then skipped.
                    if (notificationService != null) {
                        notificationService.init(getContext());
                        notificationService.start();
                    }
                    IPopupToolService popupService = (IPopupToolService) ARouter.getInstance()
                            .build(HomeStrings.decode(""))
                            .navigation();
                    if (popupService != null) {
                        popupService.init();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //打印状态
    public void logCardState() {
        // Reads the shared permission state into two log lines, one to the Android log and one to
        // Logger.
        PermissionStats stats = PermissionStats.getInstance();
        Log.e(HomeStrings.decode(""),
                HomeStrings.decode("") +
                        stats.getState() + HomeStrings.decode("") + stats.getState());
        Logger.debug(TAG,
                HomeStrings.decode("") +
                        stats.getState());
    }

    //根据机型刷新对应类型的卡片
    private void addCardForState() {
        // ROM types 122, 124, 126 and 127 run the action of card type 2; every other ROM type runs
        // the PermissionCard.TYPE card's action.
        switch (RomChecker.getRomType()) {
            case 122:
            case 124:
            case 126:
            case 127:
                refreshCardByType(2);
                break;
            default:
                refreshCardByType(PermissionCard.TYPE);
                break;
        }
    }

    //显示对应入口的权限引导
    private void showPermissionGuide(int entry){

        // With no attached activity, nothing is shown.
        if (getActivity() == null){
            return;
        }

        // Only a HomeActivity host handles the guide; entry 0 comes from the clean paths and entry
        // 1 from intercepted permission-card clicks.
        if (getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).checkProcessRestart(2, entry);
        }
    }

    @Nullable
    public Activity getSafeActivity() {
        Activity act = getActivity();
        // Returns null for a finishing activity as well as a detached one, so card actions are
        // never given a dying activity.
        return (act != null && !act.isFinishing()) ? act : null;
    }

    public void refreshCardByType(@MainFuncType int type) {
        // Does nothing until cards, the header and a live activity all exist.
        if (cards == null || cards.isEmpty() ||
                headerView == null || getSafeActivity() == null) return;

        for (CardItem card : cards) {
            // Matches on getType, not on the view type used by refreshAdapter. Only the first
            // match runs.
            if (card != null && card.getType() == type) {
                card.onAction(getSafeActivity(), headerView);
                break;
            }
        }
    }

    private void updateWeatherCard(WeatherBean weather) {
        // Type 14 is taken to be a WeatherCard and cast; only the first such card is updated, and
        // the whole list is then redrawn.
        for (CardItem item : cards) {
            if (item.getType() == 14) {
                WeatherCard card = (WeatherCard) item;
                card.updateWeather(weather);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    //从天气详情页返回，重新加载天气
    public void onReturnFromWeatherDetail() {
        // Runs the same edition-gated load as view creation.
        loadWeather();
    }

    //清理按钮的权限引导返回成功，进入清理页面
    public void onFirstPermissionGranted() {
        // Goes straight to the cleanup page with no permission recheck.
        openCleanPage();
    }

    //权限卡片的权限引导返回成功，完成权限卡片
    public void onSecondPermissionGranted() {
        // Completes the first permission card through refreshCard.
        refreshCard();
    }
}

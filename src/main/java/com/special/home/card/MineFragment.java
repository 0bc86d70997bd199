/*
 * Builds the mine tab fragment: a vertical RecyclerView listing a fixed set of four items with a
 * matching item decoration. getTabItems builds the list once and caches it, so the decoration and
 * the adapter created in onCreateView receive the same list instance. The remaining overrides give
 * BaseMainFragment the tab's title, its selected and unselected icons and its fragment type. They
 * read resources through BaseApplication's context rather than the fragment's own.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;
import com.special.home.HomeStrings;
import com.special.home.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/MineFragment")
public class MineFragment extends BaseMainFragment {

    /**
     * Null until the first getTabItems call; after that the same list is returned on every call.
     */
    private List<MineTabItem> tabItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_tab_mine, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycle);

        // set up layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both calls go through getTabItems, and the second call returns the cached list, so the
        // decoration and the adapter index the same items.
        recyclerView.addItemDecoration(new MineItemDecoration(getContext(), getTabItems()));
        recyclerView.setAdapter(new MineAdapter(getTabItems()));

        return view;
    }

    public List<MineTabItem> getTabItems() {
        // getResources needs the fragment attached to a context, so the first call must come after
        // attachment, as it does from onCreateView.
        if (tabItems == null) {
            List<MineTabItem> res = new ArrayList<>();
            // The three type-0 items use top, middle and bottom backgrounds in list order, and
            // only the last of them hides its bottom line, so reordering them means changing these
            // settings as well.
            MineTabItem feedbackItem = new MineTabItem();
            feedbackItem.setTitle(HomeStrings.decode(""));
            feedbackItem.setIcon(getResources().getDrawable(R.drawable.tab_mine_question_feedback));
            feedbackItem.setType(0);
            feedbackItem.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_top_bg));
            feedbackItem.setBottomLineHidden(false);
            MineTabItem protocolItem = new MineTabItem();
            protocolItem.setTitle(HomeStrings.decode(""));
            protocolItem.setIcon(getResources().getDrawable(R.drawable.tab_mine_user_agreement));
            protocolItem.setType(0);
            protocolItem.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_mid_bg));
            protocolItem.setBottomLineHidden(false);
            MineTabItem privacyItem = new MineTabItem();
            privacyItem.setTitle(HomeStrings.decode(""));
            privacyItem.setIcon(getResources().getDrawable(R.drawable.tab_mine_privacy_agreement));
            privacyItem.setBackground(getResources().getDrawable(R.drawable.bg_tab_mine_bottom_bg));
            privacyItem.setType(0);
            privacyItem.setBottomLineHidden(true);
            // Type 1 selects the adapter's bottom layout; this item sets no background or
            // bottom-line flag because that layout binds only the icon and the title.
            MineTabItem bottomItem = new MineTabItem();
            bottomItem.setTitle(HomeStrings.decode(""));
            bottomItem.setIcon(getResources().getDrawable(R.drawable.tab_mine_app_icon));
            bottomItem.setType(1);

            // The order added here is the order of the rows on screen and the order of positions
            // seen by the adapter and the decoration.
            res.add(feedbackItem);
            res.add(protocolItem);
            res.add(privacyItem);
            res.add(bottomItem);
            tabItems = res;
        }
        return tabItems;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTabTitle() {
        return BaseApplication.getContext().getString(R.string.mine_tab);
    }

    @Override
    public int getFragmentType() {
        return 6;
    }

    /**
     * Left empty, so selecting or leaving this tab triggers no work.
     */
    @Override
    public void onVisibilityChanged(boolean isSelected) {
    }

    @Override
    public Drawable getTabIconSelected() {
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_mine_selected, BaseApplication.getContext().getTheme());
    }

    @Override
    public Drawable getTabIcon() {
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_mine_unselected, BaseApplication.getContext().getTheme());
    }


}

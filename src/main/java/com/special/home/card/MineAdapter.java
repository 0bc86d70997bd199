/*
 * Shows the mine tab's list of MineTabItem rows in two layouts chosen by each item's type.
 * getItemViewType returns the item type, and onCreateViewHolder inflates a tab row for type 0 and
 * a bottom row for any other value. onBindViewHolder casts the holder by the same type, so the two
 * methods must agree. Only tab rows get a click listener, which looks up the clicked item and
 * routes by comparing its title with HomeStrings values, either through ARouter or to
 * SplashWebViewActivity with a numeric code.
 */
package com.special.home.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.splash.SplashWebViewActivity;
import com.special.utils.StringUtils;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list reference serves counting, typing and binding, so changing it without
     * notifying the adapter puts positions out of step with the rows.
     */
    private List<MineTabItem> items;


    public MineAdapter(List<MineTabItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_mine_item, parent, false);
            final TabViewHolder holder = new TabViewHolder(view);
            viewHolder = holder;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation because
                    // RecyclerView reuses this holder for different items.
                    int position = holder.getAdapterPosition();
                    MineTabItem mineTabItem = items.get(position);
                    // Titles are matched by equality and tried in order, so an item whose title
                    // matches no branch does nothing when clicked.
                    if (HomeStrings.decode("").equals(mineTabItem.getTitle())) {
                        ARouter.getInstance().build(HomeStrings.decode("")).navigation();
                    } else if (HomeStrings.decode("").equals(mineTabItem.getTitle())) {
                        SplashWebViewActivity.launch(parent.getContext(), 5);
                    } else if (HomeStrings.decode("").equals(mineTabItem.getTitle())) {
                        SplashWebViewActivity.launch(parent.getContext(), 6);
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_mine_bottom_item, parent, false);
            viewHolder = new BottomViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineTabItem item = items.get(position);
        // This must match the choice in onCreateViewHolder: type 0 produced a TabViewHolder and
        // any other type a BottomViewHolder, which is why the casts hold.
        if (item.getType() == 0) {
            TabViewHolder itemViewHolder = (TabViewHolder) holder;
            // When the icon, title or background is null or empty, the reused view keeps whatever
            // value it already showed.
            if (item.getIcon() != null) {
                itemViewHolder.leftIcon.setBackground(item.getIcon());
            }
            // INVISIBLE rather than GONE keeps the line's space in the layout, so rows keep the
            // same height whether or not the line is drawn.
            itemViewHolder.bottomLine.setVisibility(item.isBottomLineHidden() ? View.INVISIBLE : View.VISIBLE);
            if (!StringUtils.isEmpty(item.getTitle())) {
                itemViewHolder.titleView.setText(item.getTitle());
            }

            if (item.getBackground() != null) {
                itemViewHolder.root.setBackground(item.getBackground());
            }
        } else {
            BottomViewHolder itemViewHolder = (BottomViewHolder) holder;
            if (item.getIcon() != null) {
                itemViewHolder.icon.setBackground(item.getIcon());
            }
            if (!StringUtils.isEmpty(item.getTitle())) {
                itemViewHolder.title.setText(item.getTitle());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Holder for type-0 rows; its item view gets the click listener in onCreateViewHolder.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView leftIcon;
        public TextView titleView;
        public ImageView rightIndicator;
        public TextView bottomLine;
        RelativeLayout root;

        public TabViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.tab_mine_item);
            leftIcon = view.findViewById(R.id.left_icon);
            titleView = view.findViewById(R.id.title);
            rightIndicator = view.findViewById(R.id.right_indi);
            bottomLine = view.findViewById(R.id.bottomLine);
        }
    }

    /**
     * Holder for rows of any type other than 0; it has no click listener and binds only an icon
     * and a title.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public BottomViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.bottom_icon);
            title = view.findViewById(R.id.title);
        }
    }
}

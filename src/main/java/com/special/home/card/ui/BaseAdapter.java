/*
 * Adapter behind the main list. Every row inflates the same layout; the view type decides only how
 * clicks are wired (footer entries or card clicks), and it keeps footer holders apart from card
 * holders when rows are recycled. Binding collapses cards that are not visible, fills the texts,
 * the arrow and the red-dot animation, and asks unexposed cards to report. Subclasses share the
 * card list through the protected field.
 */
package com.special.home.card.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;
import com.special.home.card.MainListItemViewHolder;
import com.special.home.card.OnMainItemClickListener;
import com.special.home.card.item.CardItem;
import com.special.home.card.item.TipCard;

import java.util.List;

/**
 * The main list: one row per card, a hidden card as an empty row. A row reports its card's first showing;
 * a click goes to the card unless the list's owner takes it. The footer row holds the two entries.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<MainListItemViewHolder> {
    /**
     * Used by MainListAdapter, whose refresh calls onCardFinished.
     */
    public interface OnRefreshListener {
        void onCardFinished();

        void onRefresh();
    }

    protected final Activity activity;
    protected List<CardItem> cards;
    private OnMainItemClickListener listener;

    protected BaseAdapter(Activity activity, List<CardItem> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    public void setOnItemClickListener(OnMainItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list; the rows change once the caller notifies the adapter.
     */
    public void setData(List<CardItem> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getViewType();
    }

    @NonNull
    @Override
    public MainListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row layout params, which
        // onBindViewHolder then resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_main_list_item, parent, false);
        final MainListItemViewHolder holder = new MainListItemViewHolder(view);
        if (viewType == TipCard.VIEW_TYPE) {
            // The footer's whole row opens the primary entry and its button opens the secondary
            // one; footer clicks never go through onCardClick.
            view.setOnClickListener(v -> {
                if (listener != null) listener.onPrimaryEntryClick();
            });
            holder.actionButton.setOnClickListener(v -> {
                if (listener != null) listener.onSecondaryEntryClick();
            });
        } else {
            // Reads the position at click time, because a holder's position changes as rows are
            // added, removed or rebound.
            View.OnClickListener click = v -> onCardClick(v, holder.getAdapterPosition());
            view.setOnClickListener(click);
            holder.actionButton.setOnClickListener(click);
        }
        return holder;
    }

    private void onCardClick(View view, int position) {
        // NO_POSITION means the row is leaving the list; an intercepted click reaches neither the
        // card nor onItemClick.
        if (position == RecyclerView.NO_POSITION || (listener != null && listener.shouldInterceptClick(position))) {
            return;
        }
        // The card acts first, then the listener hears of the click.
        cards.get(position).onClick(activity, view);
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MainListItemViewHolder holder, int position) {
        CardItem card = cards.get(position);
        boolean visible = card.isVisible();
        holder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Both are reset on every bind because holders are recycled: otherwise a row hidden once
        // would stay hidden for the next card.
        holder.itemView.getLayoutParams().height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (!visible) {
            return;
        }
        if (card.getViewType() == TipCard.VIEW_TYPE) {
            holder.titleView.setText(R.string.main_list_tip_title);
            holder.actionButton.setText(R.string.main_list_tip_button);
            // Footer holders are reused only for footer rows, so the card branch never has to make
            // these visible again.
            holder.iconView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(card.getTitle());
            holder.descView.setText(card.getSubtitle());
            holder.iconView.setImageResource(card.getIconRes());
            holder.actionButton.setText(card.getButtonText());
        }
        holder.showArrow(card.getViewType() != TipCard.VIEW_TYPE && card.isClicked());
        holder.setUnlockVideoVisible(false);
        holder.setAnimateOnAttach(card.isRedDot() && !card.isClicked());
        if (!card.isExposed()) {
            card.onExpose();
        }
    }
}

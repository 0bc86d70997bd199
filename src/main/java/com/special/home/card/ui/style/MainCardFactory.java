/*
 * Builds style 1's main list. createCards sets the card order, and createAdapter puts a vertical
 * LinearLayoutManager on the list and returns the adapter from newAdapter, the hook that other
 * styles override. init must be called first, since both methods use the stored activity.
 */
package com.special.home.card.ui.style;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.common.rom.RomChecker;
import com.special.home.card.item.AppManagerCard;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CardItem;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.NetMeasureCard;
import com.special.home.card.item.PermissionCard;
import com.special.home.card.item.PhotoCard;
import com.special.home.card.item.PowerSaveCard;
import com.special.home.card.item.PrivacySecurityCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.card.item.WallpaperCard;
import com.special.home.card.item.WeatherCard;
import com.special.home.card.item.WifiCard;
import com.special.home.card.ui.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The cards of the main list of style 1 and the list that shows them; the weather card in the clean edition. */
public class MainCardFactory {
    protected Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public List<CardItem> createCards() {
        // List order is row order, and the permission card always comes first.
        List<CardItem> cards = new ArrayList<>();
        cards.add(new PermissionCard(activity));
        // Only the clean edition gets the weather card, at index 1, which shifts every later card
        // down by one: 12 cards there, 11 elsewhere.
        if (RomChecker.isCleanEdition()) {
            cards.add(new WeatherCard());
        }
        cards.add(new CleanCard(activity));
        cards.add(new BoostCard(activity));
        cards.add(new VirusKillCard(activity));
        cards.add(new WifiCard(activity));
        cards.add(new PowerSaveCard(activity));
        cards.add(new PrivacySecurityCard(activity));
        cards.add(new PhotoCard(activity));
        cards.add(new WallpaperCard(activity));
        cards.add(new AppManagerCard(activity));
        cards.add(new NetMeasureCard(activity));
        return cards;
    }

    public BaseAdapter createAdapter(List<CardItem> cards, RecyclerView list) {
        // The adapter is only returned; the caller still has to attach it to the list.
        list.setLayoutManager(new LinearLayoutManager(activity));
        return newAdapter(cards);
    }

    protected BaseAdapter newAdapter(List<CardItem> cards) {
        // Subclasses override this to keep the same cards and use another adapter.
        return new MainListAdapter(activity, cards);
    }
}

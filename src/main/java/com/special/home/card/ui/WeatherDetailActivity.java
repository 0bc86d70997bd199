/*
 * Hosts the weather detail: an empty fragment is added to a container that has a generated id,
 * then handed to ModuleRouter.showWeather.
 */
package com.special.home.card.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.special.home.provider.ModuleRouter;

/** The weather's detail: a page that the weather module fills with its own view. */
public class WeatherDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        Fragment page = new Fragment();
        // commitNow attaches the fragment before showWeather runs; with a plain commit it would
        // not yet be attached at that call.
        getSupportFragmentManager().beginTransaction().add(container.getId(), page).commitNow();
        ModuleRouter.getInstance().showWeather(page, null);
    }
}

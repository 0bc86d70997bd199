/*
 * Shows the battery level as one line of text; tapping it closes the page. The level is read from
 * AppSettings once, at creation, so it does not change while the page stays open.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.special.common.settings.AppSettings;
import com.special.locker.R;

/** The low-battery page: the battery's level, closed by a tap. */
public class LowBatteryActivity extends AppCompatActivity {

    public static void startActivity(Context context, byte power, byte animation) {
        Intent intent = new Intent(context, LowBatteryActivity.class);
        // Needed because the caller may start the page from a service or application context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView levelText = new TextView(this);
        // The level fills the format argument of the string resource.
        levelText.setText(getString(R.string.locker_low_battery, AppSettings.getInstance().getBatteryLevel()));
        levelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(levelText);
    }
}

/*
 * Offers one switch for the lock screen. It starts from LockerPrefs' stored state and writes each
 * change straight back, with no separate save step.
 */
package app.splash;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.special.locker.R;
import com.special.locker.config.LockerPrefs;

/** The lock screen's settings: its on/off switch, the boolean of LockerPrefs that the lock screen reads before it shows. */
public class LockSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch lockSwitch = new Switch(this);
        lockSwitch.setText(R.string.locker_settings_switch);
        // The state is set before the listener is attached, so the initial value is not written
        // back as a change.
        lockSwitch.setChecked(LockerPrefs.getInstance().isSwitchOn());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                LockerPrefs.getInstance().setSwitchOn(checked);
            }
        });
        setContentView(lockSwitch);
    }
}

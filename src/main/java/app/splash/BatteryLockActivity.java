package app.splash;

/** The lock window started by a battery event (mode 107). */
public class BatteryLockActivity extends LockWindowActivity {
}

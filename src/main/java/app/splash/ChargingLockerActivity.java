package app.splash;

/** The lock window started when the charger is connected (mode 102). */
public class ChargingLockerActivity extends LockWindowActivity {
}

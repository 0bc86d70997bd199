package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 8, which the cloud's lock theme picks. */
public class SzLockCylyActivity extends LockWindowActivity {
}

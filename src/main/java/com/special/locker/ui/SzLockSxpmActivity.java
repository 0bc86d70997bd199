package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 5, which the cloud's lock theme picks. */
public class SzLockSxpmActivity extends LockWindowActivity {
}

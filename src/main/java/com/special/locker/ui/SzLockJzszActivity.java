package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 3, which the cloud's lock theme picks. */
public class SzLockJzszActivity extends LockWindowActivity {
}

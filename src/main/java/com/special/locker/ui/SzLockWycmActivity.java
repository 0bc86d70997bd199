package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 2, which the cloud's lock theme picks. */
public class SzLockWycmActivity extends LockWindowActivity {
}

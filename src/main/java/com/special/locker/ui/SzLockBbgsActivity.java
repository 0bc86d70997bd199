package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 6, which the cloud's lock theme picks. */
public class SzLockBbgsActivity extends LockWindowActivity {
}

package com.special.locker.ui;

import app.splash.LockWindowActivity;

/** The lock window in theme 4, which the cloud's lock theme picks. */
public class SzLockYjsdActivity extends LockWindowActivity {
}

package com.special.concurrent.task;

import android.os.AsyncTask;

/** A task whose work runs in the background. */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

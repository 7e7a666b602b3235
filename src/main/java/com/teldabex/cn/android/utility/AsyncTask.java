package com.teldabex.cn.android.utility;

/**
 * The app's AsyncTask: the framework's one (android.os.AsyncTask), with its THREAD_POOL_EXECUTOR.
 */
public abstract class AsyncTask<Params, Progress, Result>
        extends android.os.AsyncTask<Params, Progress, Result> {
}

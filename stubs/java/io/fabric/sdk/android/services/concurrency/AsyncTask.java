package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for the Fabric SDK's AsyncTask: hands on to Android's AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}

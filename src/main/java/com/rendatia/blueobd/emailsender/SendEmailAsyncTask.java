package com.rendatia.blueobd.emailsender;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends the mail m off the main thread. A failure is only logged.
 */
public class SendEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {

    Mail m;

    public SendEmailAsyncTask() {
    }

    /**
     * Sends on the thread pool: AsyncTask's default serial queue is held by the screens' adapter
     * readers until their socket closes.
     */
    public void execute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return m.send();
        } catch (Exception e) {
            Log.e("SendEmailAsyncTask", "Mail not sent", e);
            return false;
        }
    }
}

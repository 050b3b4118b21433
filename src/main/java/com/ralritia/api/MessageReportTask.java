/*
 * A Runnable that ApiClient.reportInBackground starts on its own thread. It reads deviceId and
 * userId from preferences and stamps the current local time as yyyy-MM-dd HH:mm:ss. It then wraps
 * these with the content in a PushPayload and posts it through ApiClient.postMessageToBdt.
 */
package com.ralritia.api;

import android.content.Context;

import com.ralritia.model.PushPayload;
import com.ralritia.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageReportTask implements Runnable {

    private final Context context;
    private final String content;

    MessageReportTask(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void run() {
        String deviceToken = PrefsHelper.getString(context, "deviceId");
        String userId = PrefsHelper.getString(context, "userId");
        // The timestamp is taken when the thread runs, not when reportInBackground was called.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PushPayload data = new PushPayload(content, userId, "Android",
                deviceToken, null, format.format(new Date()));
        try {
            ApiClient.postMessageToBdt(context, data);
        } catch (Exception e) {
            // Failures are only printed, and nothing is reported back.
            e.printStackTrace();
        }
    }
}

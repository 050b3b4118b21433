/*
 * Background task for the raw path: it posts the request's form map to the backend base URL plus
 * the action's endpoint, parses the JSON reply and reports to the RequestCallback. parseResponse
 * runs from doInBackground and always leaves request.response set. handleResult then picks
 * onFinished for errCode 0000 and onResponse for anything else.
 */
package com.ralritia.api;

import android.text.TextUtils;
import android.util.Log;

import com.ralritia.util.HttpClient2;

import java.io.IOException;
import java.util.Map;

import org.aurora.library.async.task.BackgroundTask;
import org.aurora.library.json.JsonConverter;
import org.json.JSONObject;

class RawRequestTask extends BackgroundTask {

    protected ApiRequest parseResponse(Object... params) {
        ApiRequest request = (ApiRequest) params[0];
        try {
            JsonConverter converter = new JsonConverter();
            Map entries = request.params.map;
            Log.e("url", ApiEndpoints.urlForAction(request.params.action));
            String url = System.getProperty("ralritia.backend", "https://backend.example:8880") + ApiEndpoints.urlForAction(request.params.action);

            String resultString = HttpClient2.postForm(url, entries);
            Log.e("response==>", resultString);
            // An empty reply sets no response here, so the finally block turns it into
            // SERVER_ERROR.
            if (!TextUtils.isEmpty(resultString)) {
                JSONObject object = new JSONObject(resultString);
                // getString throws JSONException if a field is missing. That failure lands in the
                // generic catch, and with no response set yet, it ends as SERVER_ERROR.
                String errorCode = object.getString("errCode");
                String dataString = object.getString("data");
                Log.e("data==>", dataString);
                String msgString = object.getString("retMsg");

                request.response = new ApiResponse(errorCode, dataString,
                        msgString, object.getBoolean("success"));
                // Success requires errCode 0000 and a data field that is neither empty nor the
                // two-character text of a quoted empty string. For example, data given as that
                // quoted empty string with code 0000 falls to the else branch, where retMsg goes
                // to the converter instead.
                if (request.response.errorCode.equals("0000")
                        && !TextUtils.isEmpty(request.response.data)
                        && !"\"\"".equals(request.response.data)) {
                    request.message = msgString;
                    request.data = converter.fromJson(request.response.data,
                            request.callback.resultType);
                } else {
                    request.message = msgString;
                    request.data = converter.fromJson(
                            request.response.retMessage,
                            request.callback.resultType);
                }
            } else {
                request.response = null;
            }
        } catch (IOException e) {
            e.printStackTrace();

            // An IOException counts as a network error only if no reply has been parsed yet. A
            // code already set is kept.
            if (request.response == null) {
                request.response = new ApiResponse(ResponseInfo.NET_ERROR.code,
                        "", "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This covers empty replies and non-IO failures that happen before a response is
            // built, so handleResult never sees a null response.
            if (request.response == null) {
                request.response = new ApiResponse(
                        ResponseInfo.SERVER_ERROR.code, "", "", false);
            }

            // onSuccess runs for every outcome, before handleResult, and data may still be null.
            request.callback.onSuccess(
                    request.context,
                    ResponseInfo.fromCode(request.response.errorCode),
                    request.data);
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    protected void handleResult(ApiRequest request) {
        ResponseInfo info = ResponseInfo
                .fromCode(request.response.errorCode);

        if (request.response.errorCode.equals("0000")) {
            request.callback.onFinished(request.context, request.data,
                    request.message, info);
        } else {
            // An empty retMsg is replaced by a fixed network-error message, so onResponse always
            // receives non-empty text.
            String msg = TextUtils.isEmpty(request.message) ? "网络无法连接，请检查您的网络设置"
                    : request.message;
            request.callback.onResponse(request.context, request.data, msg,
                    info);
        }

        request.callback.onError(request.context, info);
    }

    @Override
    protected void handleResult(Object param) {
        handleResult((ApiRequest) param);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return parseResponse(params);
    }
}

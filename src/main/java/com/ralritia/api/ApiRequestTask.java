/*
 * Runs one ApiRequest in two stages. doInBackground passes its arguments to performRequest, which
 * fetches the action's URL, parses the JSON reply into the request's response, data and message
 * fields, and returns the same object. handleResult then passes that object to deliverResult. The
 * callback is called from both stages: onSuccess comes first from performRequest, then onFinished
 * or onResponse, and finally onError, all from deliverResult.
 */
package com.ralritia.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralritia.util.HttpClient2;

import java.io.IOException;
import java.util.Map;

import org.aurora.library.async.task.BackgroundTask;
import org.aurora.library.json.JsonConverter;
import org.json.JSONObject;

class ApiRequestTask extends BackgroundTask {
    private final Context context;

    ApiRequestTask(Context context) {
        this.context = context;
    }

    /**
     * args[0] must be an ApiRequest whose params.action is non-null. If the reply lacks errCode,
     * data, retMsg or success, getString or getBoolean throws. The general catch handles that,
     * response stays null, and the finally block reports SERVER_ERROR.
     */
    protected ApiRequest performRequest(Object... args) {
        ApiRequest request = (ApiRequest) args[0];
        try {
            JsonConverter jsonUtil = new JsonConverter();
            Map<String, String> params = request.params.map;
            Log.e("url", ApiEndpoints.urlForAction(request.params.action.intValue()));
            String response = HttpClient2.get(this.context, ApiEndpoints.urlForAction(request.params.action.intValue()), params);
            if (TextUtils.isEmpty(response)) {
                request.response = null;
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String errCode = jsonObject.getString("errCode");
                String data = jsonObject.getString("data");
                String retMsg =  jsonObject.getString("retMsg");
                boolean success = jsonObject.getBoolean("success");
                request.response = new ApiResponse(errCode, data, retMsg, success);

                // Without usable data the result is parsed from the server message instead
                if (request.response.errorCode.equals("0000") && !TextUtils.isEmpty(request.response.data) && !"\"\"".equals(request.response.data)) {
                    // Data is parsed only when errCode is "0000" and data is neither empty nor the
                    // quoted empty string. For example, "0000" with data "{}" parses data, while
                    // "0000" with data "" parses retMsg into resultType instead.
                    request.message = retMsg;
                    request.data = jsonUtil.fromJson(request.response.data, request.callback.resultType);
                } else {
                    request.message = retMsg;
                    request.data = jsonUtil.fromJson(request.response.retMessage, request.callback.resultType);
                }
            }
        } catch (IOException e) {
            // NET_ERROR is recorded only if no response was built yet, so an error code already
            // read from the server is kept.
            e.printStackTrace();
            if (request.response == null) {
                request.response = new ApiResponse(ResponseInfo.NET_ERROR.code, "", "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This block runs on every outcome. If parsing fails after the response was built, the
            // server's errCode is kept and data stays null. onSuccess is called even when the
            // request failed.
            if (request.response == null) {
                request.response = new ApiResponse(ResponseInfo.SERVER_ERROR.code, "", "", false);
            }
            request.callback.onSuccess(request.context, ResponseInfo.fromCode(request.response.errorCode), request.data);
        }
        return request;
    }

    protected void deliverResult(ApiRequest request) {
        // request.response is read without a null check because performRequest's finally block
        // always sets it.
        ResponseInfo info = ResponseInfo.fromCode(request.response.errorCode);
        if (request.response.errorCode.equals("0000")) {
            request.callback.onFinished(request.context, request.data,  request.message,info);
        } else {
            // For codes other than "0000", an empty message is replaced by a fixed hint telling
            // the user to check their network settings.
            request.callback.onResponse(request.context, request.data, TextUtils.isEmpty(request.message) ? "网络无法连接，请检查您的网络设置" : request.message, info);
        }
        // onError is called after both branches, including on success, with the same info.
        request.callback.onError(request.context, info);
    }

    @Override
    protected void handleResult(Object result) {
        deliverResult((ApiRequest) result);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return performRequest(args);
    }
}

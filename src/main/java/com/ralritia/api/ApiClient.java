/*
 * Builds one backend request per user operation, such as binding set-top boxes, bank cards and
 * bill plans, logging in, registering, paying and changing passwords, and hands it to one of four
 * asynchronous senders. Every public method creates RequestParams with a fixed action number and
 * fills a fresh string map with form fields. It passes both, with the caller's RequestCallback, to
 * sendRequest, sendServerRequest, sendRawRequest or sendTokenRequest. Each sender wraps context,
 * params and callback in an ApiRequest and executes a new task, so results arrive later through
 * the callback, never as a return value. Only postMessageToBdt works synchronously, which is why
 * reportInBackground runs it on its own thread.
 */
package com.ralritia.api;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritia.model.AuthData;
import com.ralritia.model.BillList;
import com.ralritia.model.BillPlanList;
import com.ralritia.model.CardApplyInfo;
import com.ralritia.model.CardChannelList;
import com.ralritia.model.SmsCodeResult;
import com.ralritia.model.RegisterResult;
import com.ralritia.model.ApiResult;
import com.ralritia.model.ApiStatus;
import com.ralritia.model.CertRequest;
import com.ralritia.model.InvitationFlag;
import com.ralritia.model.LoginToken;
import com.ralritia.model.ObhmFlag;
import com.ralritia.model.PayResult;
import com.ralritia.model.ResponseCode;
import com.ralritia.model.StbInfo;
import com.ralritia.model.UserDevice;
import com.ralritia.model.UserIdRequest;
import com.ralritia.model.UserProfile;
import com.ralritia.util.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ApiClient {

    public static void uploadDeviceInfo(
            Context context, RequestCallback<String> callback) {
        // The map is built fresh on every call and attached to params.map, so no request data is
        // shared between calls.
        RequestParams params = new RequestParams(2009);

        Map<String, String> postData = new HashMap<String, String>();
        // The value stored under deviceId goes out under the key deviceToken. Both values are read
        // from preferences at call time, so they reflect whatever was last stored.
        String deviceToken = PrefsHelper.getString(context, "deviceId");
        String userId = PrefsHelper.getString(context, "userId");
        postData.put("userId", userId);
        postData.put("deviceToken", deviceToken);
        postData.put("deviceType", "Android");

        params.map = postData;
        // Goes through the token path, where TokenRequestTask treats integer code 0 as success and
        // converts the reply's accessToken for a String callback.
        sendTokenRequest(context, params, callback);
    }

    /**
     * Token path: TokenRequestTask uses the endpoint string for the action as the whole URL and
     * expects a code, accessToken and message reply.
     */
    private static <T> void sendTokenRequest(
            Context context,
            RequestParams params,
            RequestCallback<T> callback) {
        ApiRequest request = new ApiRequest(context, params, callback);
        // A new task instance is needed per request because each execute call carries exactly one
        // ApiRequest.
        new TokenRequestTask().execute(request);
    }

    // Posts the message to the backend on a separate thread
    public static void reportInBackground(final Context context,
                                          final String content) {
        // Each call starts its own unpooled thread. MessageReportTask only prints failures, so the
        // caller never learns whether the post succeeded.
        new Thread(new MessageReportTask(context, content)).start();
    }

    /**
     * Serialises data with Gson and posts it as a JSON body to the putMessageToBDT path under the
     * backend base URL. The base URL comes from the ralritia.backend system property, or the
     * built-in default when that property is unset. The call blocks until the reply arrives, and
     * exceptions from encoding or the connection are thrown to the caller.
     */
    static void postMessageToBdt(Context context, Object data) throws Exception {
        Gson gson = new Gson();
        String ret = gson.toJson(data);
        HttpPost post = new HttpPost(
                System.getProperty("ralritia.backend", "https://backend.example:8880") + "/RemoteBackend-v1.0.13/user/putMessageToBDT");
        post.addHeader("Content-type", "Application/json");
        StringEntity entity = new StringEntity(ret, "utf-8");
        post.setEntity(entity);
        // A new client is created per call. The finally block shuts its connection manager down
        // even when execute throws, so no connection outlives the call.
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(post);
            StatusLine status = response.getStatusLine();
            // Any status other than 200 ends the call quietly, without an exception.
            if (status.getStatusCode() == HttpStatus.SC_OK) {
                EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Sends only userId, on the ordinary path.
     */
    public static void queryBoundBills(Context context, String userId, RequestCallback<BillList> callback) {
        RequestParams params = new RequestParams(2004);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * The stbInHouse argument is sent under the key mac, whereas bindStb sends both mac and
     * stbInHouse as separate keys.
     */
    public static void queryStbByMac(Context context,
                                     String userId, String stbInHouse,
                                     RequestCallback<UserProfile> callback) {
        RequestParams params = new RequestParams(
                2002);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("mac", stbInHouse);
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * Uses the server path, where ServerRequestTask signs the post and decrypts the reply with the
     * stored userKey before parsing. payPwd is put in the map exactly as the caller passes it.
     */
    public static void unbindBankCard(
            Context context, String userId, String cardNo, String payPwd,
            RequestCallback<ResponseCode> callback) {
        RequestParams params = new RequestParams(2013);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("cardNo", cardNo);
        postData.put("payPwd", payPwd);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * All four arguments go out under their own names. HashMap accepts null values, so a null
     * argument is not rejected here.
     */
    public static void bindStb(
            Context context,
            String mac, String userId, String stbId, String stbInHouse,
            RequestCallback<UserIdRequest> callback) {
        RequestParams params = new RequestParams(2003);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("mac", mac);
        postData.put("userId", userId);
        postData.put("stbId", stbId);
        postData.put("stbInHouse", stbInHouse);
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * Every argument, including inviterMp, is put in the map unchanged. The server path means the
     * reply is decrypted with the userKey held in preferences when the task runs.
     */
    public static void register(
            Context context,
            String userId, String pwd, String vCode, String mp, String inviterMp,
            RequestCallback<RegisterResult> callback) {
        Map<String, String> postData = new HashMap<String, String>();
        RequestParams params = new RequestParams(
                2020);
        postData.put("userId", userId);
        postData.put("pwd", pwd);
        postData.put("vCode", vCode);
        postData.put("mp", mp);
        postData.put("inviterMp", inviterMp);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * The short card authentication, action 2029, sends realName under the key userRealName. It
     * always includes authDate and authNo as empty values, whereas submitFullCardAuth takes them
     * from the caller.
     */
    public static void submitCardAuth(
            Context context,
            String payChannel,
            String cardNo,
            String certType,
            String certNo,
            String realName,
            String mobile,
            String userId,
            String dcType,
            RequestCallback<AuthData> callback) {
        RequestParams params = new RequestParams(2029);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("payChannel", payChannel);
        postData.put("cardNo", cardNo);
        postData.put("certType", certType);
        postData.put("certNo", certNo);
        postData.put("userRealName", realName);
        postData.put("mobile", mobile);
        postData.put("userId", userId);
        postData.put("dcType", dcType);
        postData.put("authDate", "");
        postData.put("authNo", "");
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * Adds channel name, expiry, CVN2, address data and a verification code to the fields of
     * submitCardAuth. Every parameter is a String mapped to a key of the same name, so a caller
     * that swaps two arguments still compiles but sends wrong fields.
     */
    public static void submitFullCardAuth(
            Context context,
            String channelName,
            String payChannel,
            String cardNo,
            String certType,
            String certNo,
            String userRealName,
            String mobile,
            String userId,
            String dcType,
            String cardExpire,
            String cardCvn2,
            String province,
            String city,
            String email,
            String address,
            String verifyCode,
            String authDate,
            String authNo,
            RequestCallback<ResponseCode> callback) {
        Map<String, String> postData = new HashMap<String, String>();
        RequestParams params = new RequestParams(
                2007);
        postData.put("channelName", channelName);
        postData.put("payChannel", payChannel);
        postData.put("cardNo", cardNo);
        postData.put("certType", certType);
        postData.put("certNo", certNo);
        postData.put("userRealName", userRealName);
        postData.put("mobile", mobile);
        postData.put("userId", userId);
        postData.put("dcType", dcType);
        postData.put("cardExpire", cardExpire);
        postData.put("cardCvn2", cardCvn2);
        postData.put("province", province);
        postData.put("city", city);
        postData.put("email", email);
        postData.put("address", address);
        postData.put("verifyCode", verifyCode);
        postData.put("authDate", authDate);
        postData.put("authNo", authNo);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * Sends an empty map, so the request carries only its action number.
     */
    public static void registerGuest(Context context,
                                      RequestCallback<UserIdRequest> callback) {
        RequestParams params = new RequestParams(
                2019);
        params.map = new HashMap<String, String>();
        sendRequest(context, params, callback);
    }

    /**
     * Server path. Unlike the token and raw senders, the task receives the context itself, so it
     * can sign the request and read userKey from preferences.
     */
    private static <T> void sendServerRequest(
            Context context, RequestParams params, RequestCallback<T> callback) {
        ApiRequest request = new ApiRequest(context, params, callback);
        new ServerRequestTask(context).execute(request);
    }

    /**
     * The callback's type argument List<StbInfo> is a parameterized type, and RequestCallback
     * keeps it whole in resultType.
     */
    public static void queryBoundStbList(
            Context context,
            String userId, RequestCallback<List<StbInfo>> callback) {
        RequestParams params = new RequestParams(
                2011);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * The userCert argument goes out under the key authFlag.
     */
    public static void queryBankCards(
            Context context, String userId, String userCert,
            RequestCallback<CardChannelList> callback) {
        RequestParams params = new RequestParams(
                2008);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("authFlag", userCert);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * pwdType is forwarded as given, so which password is checked depends entirely on the caller's
     * value.
     */
    public static void verifyPassword(
            Context context, String userId, String pwd, String pwdType,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(2023);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("pwd", pwd);
        postData.put("pwdType", pwdType);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    public static void bindBillPay(
            Context context, String userId, String billPlanId, String userCertId, String cardNo,
            RequestCallback<ApiStatus> callback) {
        RequestParams params = new RequestParams(
                2024);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("billPlanId", billPlanId);
        postData.put("userCertId", userCertId);
        postData.put("cardNo", cardNo);
        // authFlag is fixed here, while queryBankCards lets the caller supply it.
        postData.put("authFlag", "3");
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * payAmount, barCodes and amounts are forwarded as single strings, so any joining of several
     * bar codes and their amounts is done by the caller.
     */
    public static void payByBarCode(
            Context context, String userId, String cardNo, String payAmount,
            String barCodes, String amounts,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2035);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("cardNo", cardNo);
        // deviceType is APP on this call, while the other calls send Android. payType is always 0.
        postData.put("deviceType", "APP");
        postData.put("payAmount", payAmount);
        postData.put("barCodes", barCodes);
        postData.put("amounts", amounts);
        postData.put("payType", "0");
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * Sends an empty map on the ordinary path.
     */
    public static void queryObhmFlag(
            Context context,
            RequestCallback<ObhmFlag> callback) {
        RequestParams params = new RequestParams(
                2039);
        params.map = new HashMap<String, String>();

        sendRequest(context, params, callback);
    }

    /**
     * Raw path: RawRequestTask posts the plain form to the backend base plus the action's endpoint
     * and parses the reply without decryption. Within this class, only checkAppVersion uses it.
     */
    private static <T> void sendRawRequest(
            Context context, RequestParams params,
            RequestCallback<T> callback) {
        ApiRequest request = new ApiRequest(context, params, callback);
        new RawRequestTask().execute(request);
    }

    public static void queryUserState(
            Context context, String userId,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2015);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", userId);
        params.map = maps;

        sendRequest(context, params, callback);
    }

    /**
     * type is sent as vcodeType, with a lower-case c, whereas verifyCode sends vCodeType.
     */
    public static void requestVerifyCode(
            Context context, String mp, String type,
            RequestCallback<SmsCodeResult> callback) {
        RequestParams params = new RequestParams(
                2010);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("mp", mp);
        postData.put("vcodeType", type);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * type, v1 and v2 go out as type, value1 and value2.
     */
    public static void getLoginToken(
            Context context, String type, String v1, String v2,
            RequestCallback<LoginToken> callback) {
        RequestParams params = new RequestParams(
                2026);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", type);
        postData.put("value1", v1);
        postData.put("value2", v2);
        postData.put("deviceType", "Android");
        // channelId is read from preferences when the call is made, so a value stored afterwards
        // does not reach a request already built.
        postData.put("channelId", PrefsHelper.getString(context,
                "channelId"));
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * Sends an empty map on the ordinary path.
     */
    public static void checkInviterInfoNeeded(
            Context context, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2041);
        params.map = new HashMap<String, String>();
        sendRequest(context, params, callback);
    }

    /**
     * Ordinary path, used by most query and bind calls. Like ServerRequestTask, ApiRequestTask is
     * constructed with the context.
     */
    private static <T> void sendRequest(
            Context context, RequestParams params, RequestCallback<T> callback) {
        ApiRequest request = new ApiRequest(context, params, callback);
        new ApiRequestTask(context).execute(request);
    }

    /**
     * Sends only userId, on the ordinary path.
     */
    public static void queryAccountInfo(Context context,
                                        String userId, RequestCallback<UserDevice> callback) {
        RequestParams params = new RequestParams(
                2017);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * Both userId and mac are needed to identify which box to unbind, and they go over the
     * ordinary path.
     */
    public static void unbindStb(Context context, String userId,
                                 String mac, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2012);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("mac", mac);
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * The userId argument is sent under the key mp, and v_code and v_type are sent as vCode and
     * vCodeType.
     */
    public static void verifyCode(Context context, String userId,
                                  String v_code, String v_type, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2040);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("mp", userId);
        postData.put("vCode", v_code);
        postData.put("vCodeType", v_type);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * channelCardNum is sent as cardNo, and no userId accompanies it.
     */
    public static void queryCardDetail(
            Context context, String channelCardNum,
            RequestCallback<PayResult> callback) {
        RequestParams params = new RequestParams(2028);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("cardNo", channelCardNum);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * Uses the ordinary path, although bindBillPay uses the server path.
     */
    public static void unbindBillPay(
            Context context, String userId, String billPlanId,
            RequestCallback<ApiResult> callback) {
        RequestParams params = new RequestParams(
                2014);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("billPlanId", billPlanId);
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * deviceType is fixed to Android, alongside userId.
     */
    public static void queryInvitationFlag(
            Context context, String userId,
            RequestCallback<InvitationFlag> callback) {
        RequestParams params = new RequestParams(
                2033);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("deviceType", "Android");
        params.map = postData;
        sendRequest(context, params, callback);
    }

    /**
     * The mp argument is sent under the key userId.
     */
    public static void checkPasswordType(Context context, String mp,
                                         String type, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2016);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", mp);
        postData.put("pwdType", type);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    public static void queryBillPlans(
            Context context, String userId,
            RequestCallback<BillPlanList> callback) {
        RequestParams params = new RequestParams(
                2036);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * Exactly one of barCode or userCertId is sent, never both. A null billPlanId throws
     * NullPointerException at length() before any request is built. For example, a 12-character
     * value goes out as barCode, while an 11-character one goes out as userCertId.
     */
    public static void bindBill(
            Context context, String userId, String billPlanId,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2018);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        // Values longer than 11 characters are sent as bar codes
        if (billPlanId.length() > 11) {
            postData.put("barCode", billPlanId);
        } else {
            postData.put("userCertId", billPlanId);
        }
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * Sends only userId, but on the server path.
     */
    public static void queryUserCertInfo(
            Context context, String userId,
            RequestCallback<CertRequest> callback) {
        RequestParams params = new RequestParams(
                2037);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * payPwd is put in the map exactly as given, on the server path.
     */
    public static void setPayPwd(
            Context context, String userId, String payPwd,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2021);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("payPwd", payPwd);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    public static void checkAppVersion(
            Context context, String appTag,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(2042);
        Map<String, String> postData = new HashMap<String, String>();
        // The tag is prefixed with V, so appTag 2.1 becomes V2.1. A null appTag becomes Vnull
        // through string concatenation.
        String tag = "V" + appTag;
        postData.put("appVersion", tag);
        postData.put("deviceType", "Android");
        params.map = postData;

        sendRawRequest(context, params, callback);
    }

    /**
     * resetSource is always mp, and the mp argument goes out as sourceValue.
     */
    public static void resetLoginPwd(
            Context context, String mp, String loginPwd,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2022);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("resetSource", "mp");
        postData.put("sourceValue", mp);
        postData.put("loginPwd", loginPwd);
        params.map = postData;

        sendServerRequest(context, params, callback);
    }

    /**
     * The cardNo argument is sent under the key userCertId.
     */
    public static void deleteUserCert(Context context, String userId,
                                      String cardNo, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2025);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("userCertId", cardNo);
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * The channelId argument is sent under the key cardNo.
     */
    public static void markCardForObhm(
            Context context, String userId, String channelId,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2031);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("cardNo", channelId);
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * The mobile argument is sent as userId.
     */
    public static void bindChannel(Context context, String mobile,
                                   String channelId, RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2030);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", mobile);
        postData.put("channelId", channelId);
        postData.put("deviceType", "Android");
        params.map = postData;

        sendRequest(context, params, callback);
    }

    /**
     * bankCardNum goes out as cardNo, on the server path.
     */
    public static void queryCardInfo(
            Context context, String userId,
            String bankCardNum, RequestCallback<CardApplyInfo> callback) {
        RequestParams params = new RequestParams(
                2032);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", userId);
        postData.put("cardNo", bankCardNum);
        params.map = postData;
        sendServerRequest(context, params, callback);
    }

    /**
     * mobile goes out as userId, and subValue goes out as value.
     */
    public static void checkInvitation(
            Context context, String mobile, String subValue,
            RequestCallback<String> callback) {
        RequestParams params = new RequestParams(
                2034);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("userId", mobile);
        postData.put("value", subValue);
        params.map = postData;
        sendRequest(context, params, callback);
    }
}

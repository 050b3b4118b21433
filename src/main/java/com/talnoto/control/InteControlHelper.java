/*
 * Drives remote control of set-top boxes over a WebSocket. The constructor starts a background
 * fetch of the client's bound boxes, connect opens the socket, and sendAction or sendCommand turn
 * key presses into JSON frames. Replies arrive on the socket thread, are posted to HelperHandler
 * and processed in handleSocketMessage. That method either chains a follow-up request (a key-type
 * query, or a retry with the full box id) or hands a JSON result to HelperCallback. The flags
 * idle, queryPending, awaitingQuery, bindPending and hotkeyMode, together with currentStb, action
 * and content, describe the single request in flight. HTTP work runs on separate threads that
 * write result fields and then signal through the handler.
 */
package com.talnoto.control;

import android.content.Context;
import android.os.Handler;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteControlHelper {
	
	private final String tag = "InteControlHelper";
	/**
	 * Static, so every instance and the HTTP threads share the last id built by a constructor.
	 */
	static String clientId;
	/**
	 * Read from a system property, falling back to a built-in address.
	 */
	private String serverUri = System.getProperty("ralritia.stbsocket", "ws://203.0.113.10:26667");
	/**
	 * The substring bounds used for ids: a MAC prefix is characters 0–11, and a short box id is
	 * characters 0–16.
	 */
	private static int startIndex = 0;
	private static int stbIdLength=17;
	private static int macLength=12;
	/**
	 * Ids of the boxes bound to this client; sendAction accepts a box only if some entry ends with
	 * the given id, and null means nothing is bound.
	 */
	private ArrayList<String> stbList;
	private ArrayList<String> hotkeyList;
	/**
	 * Static so QueryTimeoutTask can name the box it times out.
	 */
	static String currentStb;
	private String action, content;
	private int hotkeyCount;
	private boolean hotkeyMode;
	/**
	 * Server-assigned id received in the first frame carrying "selfid"; until it arrives,
	 * sendAction reports a connection error.
	 */
	private Integer selfId;
	/**
	 * False while a request awaits its reply; short-mode requests arriving meanwhile are dropped
	 * silently.
	 */
	private boolean idle;
	/**
	 * True when a key-type query was sent on behalf of an action, so the query reply resumes the
	 * stored action.
	 */
	private boolean queryPending;
	/**
	 * True between a bind query and its reply; it routes that reply to bindStb or to an offline
	 * report instead of the callback.
	 */
	private boolean bindPending;
	Handler handler;
	HelperCallback callback;
	/**
	 * Both are written by MineBindingThread off the handler thread and read back in the handler
	 * messages it posts afterwards.
	 */
	QueryResult mineQueryResult;
	QueryResult queryResult;
	private Context context;
	private WebSocketClient socket;
	/**
	 * Written by the socket thread just before SOCKET_ERROR is posted.
	 */
	Exception socketError;
	/**
	 * True after a request sent with the short box id, so that a Result of 0 triggers a retry with
	 * the full id.
	 */
	private boolean awaitingQuery;
	private static String noBindingMessage = "没有查找到绑定关系";
	static String invalidCodeMessage = "非法二维码";
	static String networkTimeoutMessage = "网络超时！";
	private static String deviceOfflineMessage ="该设备暂未上线，请检查您的网络，稍后再试";
	private static String boxNotOpenedMessage = "机顶盒功能未打开";
	BindResult bindResult;
	BindResult unbindResult;
	String bindKey;
	String bindStbId;
	String bindClientId;

	/**
	 * Cache from box id to the MAC prefix taken from its decrypted form, which avoids decrypting
	 * again on each key press.
	 */
	private HashMap<String, String> macPrefixMap;
	/**
	 * Maps a lowercased sent id back to the caller's box id, so reply Stbid values can be reported
	 * in the caller's form.
	 */
	private HashMap<String, String> lowerStbMap;
	/**
	 * Id form the server answered with a non-zero Result, keyed by the caller's box id; once
	 * present, requests use it directly and no retry is expected.
	 */
	private HashMap<String, String> stbIdOverrides;
	/**
	 * KeyType learned from query replies, keyed by box id; an action goes straight out only when
	 * its box has an entry here.
	 */
	private HashMap<String, Integer> keyTypeMap;
	/**
	 * Single instances, so that handler.removeCallbacks can cancel exactly the timeout that was
	 * posted.
	 */
	private Runnable bindTimeoutTask = new BoxNotOpenedTask(this);
	private Runnable queryTimeoutTask = new QueryTimeoutTask(this);
	public InteControlHelper(Context context, String uid, String authKey) {
		this.context = context;
		clientId = "nysef"+uid;
		AuthConfig.setAuthKey(authKey);
		// Handler's no-argument constructor binds to the current thread's Looper, so the helper
		// must be built on a thread that has one; the handler must also exist before
		// loadMineBinding starts its thread, which posts to it.
		handler = new HelperHandler(this);
		loadMineBinding();
		macPrefixMap = new HashMap<String, String>();
		lowerStbMap = new HashMap<String, String>();
		stbIdOverrides = new HashMap<String, String>();
		keyTypeMap = new HashMap<String, Integer>();
		idle = true;
		awaitingQuery = false;
		DebugLog.setEnabled(true);
	}

	public void connect() {
		if (serverUri == null) {
			if (callback != null)
				callback.onError("服务器地址为空！");
		} else if (!AuthConfig.isAuthenticated()) {
			if (callback != null)
				callback.onError("用户认证失败！");
		} else {
			try {
				connectSocket();
			} catch (InterruptedException e) {
				callback.onError("websocket连接失败");
				e.printStackTrace();
			}
		}
	}

	final String getMacPrefix(final String mac) {
		// Throws for strings shorter than 12 characters; both callers catch that and report an
		// invalid code.
		return mac.substring(startIndex, macLength);
	}

	public void setCallback(HelperCallback value) {
		callback = value;
	}

	/**
	 * 加密串码绑定
	 */
	public void bindByCode(String code) {
		// A 12-character code is taken as a plain device code and encrypted with a "TVN" suffix to
		// form the key; any other length must decrypt to text containing "TVN", and its first 12
		// characters become the box id.
		code = code.toLowerCase();
		String stbId;
		if (code.length() == macLength) {
			String macE;
			try {
				macE = TripleDesCipher.encrypt(code + "TVN");
			} catch (Exception e) {
				bindResult = new BindResult();
				bindResult.setResult(101);
				bindResult.setResultDesc(invalidCodeMessage);
				bindResult.setUserId(code);

				e.printStackTrace();
				handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
				return;
			}
			bindKey = macE;
			bindStbId = code;
			bindClientId = clientId;
			// Binding skips the stbList check and posts the 3 s bind timeout; the reply is
			// finished in handleSocketMessage.
			bindPending = true;
			sendAction(bindKey, "query", "", true, true);

		} else {
			String macL;
			try {
				macL = TripleDesCipher.decrypt(code);
				DebugLog.log(tag, "macL::" + macL);
				if (macL.contains("TVN")) {
					stbId = getMacPrefix(macL);
					bindKey = code;
					bindStbId = stbId;
					bindClientId = clientId;
					bindPending = true;
					sendAction(bindKey, "query", "", true, true);
				} else {
					bindResult = new BindResult();
					bindResult.setResult(101);
					bindResult.setResultDesc(invalidCodeMessage);
					bindResult.setUserId(code);
					handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
				}
			} catch (Exception e) {
				bindResult = new BindResult();
				bindResult.setResult(101);
				bindResult.setResultDesc(invalidCodeMessage);
				bindResult.setUserId(code);
				e.printStackTrace();
				handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
				return;
			}
		}
	}

	public void sendCommand(String stbId, String action, String keyCode) {
		sendAction(stbId, action, keyCode, true, false);
	}

	/**
	 * @param action
	 *            请求的动作(hotkey\action\query)
	 * @param content
	 *            热键值
	 */
	public void sendAction(String stb, String action, String content,
			boolean shortMode, boolean isBinding) {
		DebugLog.log(tag, "sendAction()+Stb:" + stb);
		
		DebugLog.log(tag, "sendAction()+stbList!=null:" + (stbList != null));
		// Outside binding, the box must already be bound: a null list or no entry ending with stb
		// gives Result 6 with the no-binding message.
		if (!isBinding) {
			if (stbList == null) {
				sendFailure(stb, noBindingMessage);
				return;
			} else {
				int count = stbList.size();
				
				DebugLog.log(tag, "stbList.size():"+count);

				int i;
				for (i = 0; i < count; i++) {
					DebugLog.log(tag, "stbList.get(i):"+stbList.get(i));
					DebugLog.log(tag, "stbList.get(i):"+stb);

					if (stbList.get(i).endsWith(stb)) {
						break;
					}
				}
				if (i >= count) {
					sendFailure(stb, noBindingMessage);

					return;
				}
			}
		}
		DebugLog.log(tag, "sendAction()+0000000:");

		if (selfId == null) {
			if (callback != null)
				callback.onError("服务连接失败");
			return;
		}
		DebugLog.log(tag, "sendAction()+1111111111111:");

		// Internal retries pass shortMode false, so they bypass this busy check.
		if (!idle && shortMode) {
			return;
		} else {
			DebugLog.log(tag, "sendAction()+222222222222:");

			if (action == null) {
				action = "";
			}
			if (content == null) {
				content = "";
			}
		}

		// The target and payload are saved so that handleSocketMessage can resend them after a
		// query reply or a zero-result retry.
		queryPending = false;
		currentStb = stb;
		this.action = action;
		this.content = content;
		
		// Until the box's key type is known, only a query can be sent directly; anything else
		// triggers sendQuery first.
		if (action.equals("query") || keyTypeMap.containsKey(currentStb)) {
			DebugLog.log(tag, "sendAction()+3333333333333333:");


			hotkeyMode = false;
			if (action.equals("hotkey")) {

				hotkeyMode = true;
				hotkeyCount = 0;
			}
			idle = false;
			try {
				String macPrefix;
				if (macPrefixMap.containsKey(stb)) {
					macPrefix = macPrefixMap.get(stb);
				} else {
					macPrefix = TripleDesCipher.decrypt(stb).substring(startIndex, macLength);
					macPrefixMap.put(stb, macPrefix);
				}
				String stbIdPrefix;
				// Short mode sends only the first 17 characters of the id; an id shorter than that
				// throws and lands in the catch below.
				if(shortMode){
					stbIdPrefix=stb.substring(startIndex, stbIdLength);
				}else{
					stbIdPrefix=stb;
				}
				String lowerStbIdPrefix = stbIdPrefix.toLowerCase();
				// The first id stored for a lowercased prefix wins, so two boxes sharing a prefix
				// both map to the first one.
				if (!lowerStbMap.containsKey(lowerStbIdPrefix)) {
					lowerStbMap.put(lowerStbIdPrefix, stb);
				}
				if (stbIdOverrides.containsKey(stb)){
					awaitingQuery = false;
					stbIdPrefix = stbIdOverrides.get(stb);
				} else if (shortMode) {
					awaitingQuery = true;
				} else {
					awaitingQuery = false;
				}
				if (shortMode) {
					if (isBinding) {
						handler.postDelayed(bindTimeoutTask, 3000);
					} else {
						handler.postDelayed(queryTimeoutTask, 3000);
					}
				}
				// Each character of a hotkey string goes out as its own "action" frame; for "123"
				// three frames are sent, and handleSocketMessage waits for all three replies.
				if (hotkeyMode) {
					hotkeyList = splitToChars(content);
					int count = hotkeyList.size();
					for (int i = 0; i < count; i++) {
						sendKeyCommand(hotkeyList.get(i), "action", stbIdPrefix,
								macPrefix);
					}
				} else {
					sendKeyCommand(content, action, stbIdPrefix, macPrefix);
				}

			} catch (Exception e) {
				DebugLog.log(tag, "sendAction()+6666666666666666666:");

				idle = true;
				sendFailure(stb, noBindingMessage);
				e.printStackTrace();
			}
			

		} else {
			// key type of this box is not known yet, query it first
			sendQuery(currentStb, shortMode);
		}
	}


	/**
	 * Builds one JSON frame. The stbid is the id prefix plus a fixed suffix and the MAC prefix,
	 * and KeyType is 0 when the box's type is not yet known.
	 */
	private void sendKeyCommand(String value, String action,
			String stbIdPrefix, String macPrefix) {
		JSONObject json = new JSONObject();
		try {
			json.put("value", value);
			json.put("action", action);
			json.put("stbid", stbIdPrefix + "@client.tv.example/STB_"
					+ macPrefix);
			json.put("selfid", selfId);
			if(keyTypeMap.containsKey(currentStb)){
				json.put("KeyType", keyTypeMap.get(currentStb));
			}else{
				json.put("KeyType", 0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError("服务连接失败");
			idle = true;
			return;
			
		}
		DebugLog.log(tag, "json:" + json.toString());
		if (socket.isOpen()) {
			socket.send(json.toString());
		} else {
			// A closed socket frees the helper at once, because no reply will arrive.
			idle = true;
			if (callback != null)
				callback.onError("服务连接失败");
		}
	}
	
	/**
	 * Runs on its own thread; the result comes back through UNBIND_RESULT.
	 */
	public void unbindStb(String stbId){
		new UnbindThread(this, stbId).start();
	}

	/**
	 * Sends a query for the box's key type with the same id handling as sendAction, and marks
	 * queryPending so the reply resumes the stored action.
	 */
	private void sendQuery(String stb, boolean shortMode) {
		DebugLog.log(tag, "sendQueryAction()+Stb:" + stb);

		DebugLog.log(tag, "sendQueryAction()+stbList!=null:" + (stbList != null));
		queryPending = true;
		idle = false;
		try {
			String macPrefix;
			if (macPrefixMap.containsKey(stb)) {
				macPrefix = macPrefixMap.get(stb);
			} else {
				macPrefix = TripleDesCipher.decrypt(stb).substring(startIndex, macLength);
				macPrefixMap.put(stb, macPrefix);
			}
			String stbIdPrefix;
			if(shortMode){
				stbIdPrefix=stb.substring(startIndex, stbIdLength);
			}else{
				stbIdPrefix=stb;
			}
			String lowerStbIdPrefix = stbIdPrefix.toLowerCase();
			if (!lowerStbMap.containsKey(lowerStbIdPrefix)) {
				lowerStbMap.put(lowerStbIdPrefix, stb);
			}
			if (stbIdOverrides.containsKey(stb)){
				awaitingQuery = false;
				stbIdPrefix = stbIdOverrides.get(stb);
			} else if (shortMode) {
				awaitingQuery = true;
			} else {
				awaitingQuery = false;
			}
			currentStb = stb;

			if (shortMode) {
				handler.postDelayed(queryTimeoutTask, 3000);
			}
			sendKeyCommand("", "query", stbIdPrefix, macPrefix);

		} catch (Exception e) {
			queryPending = false;
			idle = true;
			sendFailure(stb, noBindingMessage);
			e.printStackTrace();
		}
	}

	/**
	 * Reports Result 6 for the given box and cancels any pending query timeout.
	 */
	private void sendFailure(String stb, String message) {
		try {
			handler.removeCallbacks(queryTimeoutTask);
			JSONObject holder = new JSONObject();
			holder.put("Stbid", stb);
			holder.put("Result", 6);
			holder.put("Content", message);
			holder.put("Type", "action");
			holder.put("ChannelNum", "");
			callback.onResult(holder.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports Result 8 and clears the busy flags, so a new short request is accepted afterwards.
	 */
	void sendRejection(String stb, String message) {
		try {
			idle = true;
			queryPending = false;
			awaitingQuery = false;
			JSONObject holder = new JSONObject();
			holder.put("Stbid", stb);
			holder.put("Result", 8);
			holder.put("Content", message);
			holder.put("Type", "action");
			holder.put("ChannelNum", "");
			callback.onResult(holder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Splits the string into one-character strings; an empty string gives an empty list, so a
	 * hotkey with no content sends no frames.
	 */
	private ArrayList<String> splitToChars(String string) {

		ArrayList<String> stringList = new ArrayList<String>();
		int length = string.length();
		for (int i = 0; i < length; i++) {
			stringList.add(string.substring(i, i + 1));
			DebugLog.log("InteControlHelper", "string2Arraylist:" + stringList.get(i));
		}
		return stringList;
	}

	/**
	 * Converts a bind or unbind result to JSON for the callback, then reloads the bound-box list
	 * so stbList reflects the change.
	 */
	void sendResult(BindResult result, String type) {
		JSONObject holder = new JSONObject();
		try {
			holder.put("Type", type);
			holder.put("Result", result.getResult());
			holder.put("Stbid", result.getUserId());
			holder.put("Content", result.getResultDesc());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onResult(holder.toString());
		loadMineBinding();
	}

	/**
	 * Fallback mapping for a reply id missing from lowerStbMap: currentStb if it contains the key,
	 * else the first bound box containing it, else currentStb.
	 */
	private String findStbByKey(String key) {
		if (!currentStb.contains(key)) {
			int len = stbList.size();
			for (int i = 0; i < len; i++) {
				if (stbList.get(i).contains(key)) {
					return stbList.get(i);
				}
			}
			return currentStb;
		} else {
			return currentStb;
		}
	}

	private void connectSocket() throws InterruptedException {
		final URI uri;
		try {
			uri = new URI(serverUri);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError("websocket连接失败");
			return;
		}
		Draft_6455 draft = new Draft_6455();
		socket = new HelperSocketClient(this, uri, draft);
		// Java-WebSocket connects asynchronously; success or failure arrives later through onOpen
		// or onError on the client's thread.
		socket.connect();
	}

	
	final void handleSocketMessage(String msg) {
		try {
			JSONObject newjson = new JSONObject();
			JSONObject json = new JSONObject(msg);
			DebugLog.log(tag, "setSocketMesage::::" + msg);
			// The server's identification frame is stored and never forwarded to the callback.
			if (json.has("selfid")) {
				selfId = json.getInt("selfid");
				return;
			}
			// Only the reply to the last key of a hotkey sequence goes on; with three keys, the
			// first two replies return here.
			if (hotkeyMode) {
				// wait until every key of the hotkey sequence has been answered
				hotkeyCount = hotkeyCount + 1;
				if (hotkeyCount < hotkeyList.size()) {
					return;
				}
			}
			String stbId = null;
			String lowerStbId = null;
			if (json.has("Stbid")) {
				lowerStbId = json.getString("Stbid")
						.toLowerCase();
				if (lowerStbMap.containsKey(lowerStbId)) {
					stbId = lowerStbMap.get(lowerStbId);
				} else {
					stbId = findStbByKey(json.getString("Stbid"));
				}
				newjson.put("Stbid", stbId);
			}
			
			int result = 0;
			
			if (json.has("Result")) {
				newjson.put("Result", json.getInt("Result"));
				result = json.getInt("Result");
				// A zero result on a short-id request means the short id was not matched, so the
				// request is resent once with the full id.
				if (result == 0) {
					if (awaitingQuery) {
						if (queryPending) {
							sendQuery(currentStb, false);
						} else {
							sendAction(currentStb, action, content, false,
									bindPending);
						}
						return;
					}
				} else {
					// A non-zero result means this id form worked, so it is remembered for later
					// requests to the same box.
					stbIdOverrides.put(stbId, lowerStbId);
					if (json.has("Type")) {
						newjson.put("Type", json.getString("Type"));
						if (json.getString("Type").equals("query")) {
							if (json.has("KeyType")) {
								keyTypeMap.put(stbId, json.getInt("KeyType"));
							} else {
								// A query reply without KeyType records 1.
								keyTypeMap.put(stbId, 1);
							}
							// The query was issued for a stored action: idle is set so the busy
							// check passes, and the action is sent now that its key type is known.
							if (queryPending) {
								idle = true;
								handler.removeCallbacks(queryTimeoutTask);
								sendAction(currentStb, action, content, true,
										false);
								return;
							}
						}
					}
				}
				
			}
			if (json.has("Content")) {
				newjson.put("Content", json.getString("Content"));
			}
			// A hotkey reply reports the whole original sequence and type "hotkey" instead of the
			// last single key.
			if (hotkeyMode) {
				newjson.put("Content", content);
			} else if (json.has("Content")) {
				newjson.put("Content", json.getString("Content"));
			}
			if (hotkeyMode) {
				newjson.put("Type", "hotkey");
			} else if (json.has("Type")) {
				newjson.put("Type", json.getString("Type"));
			}

			if (json.has("ChannelNum")) {
				newjson.put("ChannelNum", json.getString("ChannelNum"));
			}
			
			// Both timeouts are cancelled because a final reply has arrived, whichever kind of
			// request it answers.
			handler.removeCallbacks(queryTimeoutTask);
			handler.removeCallbacks(bindTimeoutTask);
			idle = true;
			// A bind query with a zero or missing Result is reported as offline (102); otherwise
			// the HTTP bind runs.
			if (bindPending) {
				bindPending = false;
				if (result == 0) {
					notifyDeviceOffline();
				} else {
					bindStb();
				}
			} else {
				callback.onResult(newjson.toString());

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs from bindTimeoutTask when no reply arrived within 3 s; failure 103 is reported through
	 * BIND_RESULT so sendResult runs on the handler.
	 */
	final void notifyBoxNotOpened() {
		bindPending = false;
		idle = true;
		bindResult = new BindResult();
		bindResult.setResult(103);
		bindResult.setResultDesc(boxNotOpenedMessage);
		bindResult.setUserId(currentStb);
		handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
	}

	private void notifyDeviceOffline() {
		bindPending = false;
		idle = true;
		bindResult = new BindResult();
		bindResult.setResult(102);
		bindResult.setResultDesc(deviceOfflineMessage);
		bindResult.setUserId(currentStb);
		handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
	}

	/**
	 * Uses bindKey, bindStbId and bindClientId set earlier by bindByCode.
	 */
	private void bindStb() {
		DebugLog.log(tag, "bindSTB():00000:");
		new BindThread(this).start();
	}

	/**
	 * Maps the fetched list to callback JSON. A null result gives Result 10, server code 0 gives
	 * Result 1 with an array of {"Stbid": id} and replaces stbList, code 1 gives Result 0, and
	 * other codes pass through. Any non-zero code clears stbList, so later actions report no
	 * binding.
	 */
	final void sendStbList() {
		JSONObject holder = new JSONObject();
		try {
			if (queryResult == null) {
				holder.put("Result", 10);
				holder.put("Content", "网络请求失败！");
			} else {
				BindResult result = queryResult.getResult();
				int resultCode = result.getResult();
				holder.put("Content", result.getResultDesc());
				if (resultCode == 0) {
					holder.put("Result", 1);
					stbList = queryResult.getStbList();
					JSONArray stbArray = new JSONArray();
					if (stbList != null) {
						int len = stbList.size();
						for (int i = 0; i < len; i++) {
							JSONObject stbHolder = new JSONObject();
							stbHolder.put("Stbid", stbList.get(i));
							stbArray.put(stbHolder);
						}
					}
					holder.put("Content", stbArray);
				} else {
					stbList = null;
					if (resultCode == 1) {
						holder.put("Result", 0);
					} else {
						holder.put("Result", resultCode);
					}
				}

			}
			holder.put("Type", "stblist");
			DebugLog.log(tag, "holder.toString():" + holder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onResult(holder.toString());

	}

	final void updateMineStbList() {
		DebugLog.log(tag, "mineStbListMessage()");
		DebugLog.log(tag, "mineQueryResult != null:" + (mineQueryResult != null));

		// Only a successful fetch replaces stbList; a failure leaves the previous list here,
		// though sendStbList clears it right after.
		if (mineQueryResult != null
				&& mineQueryResult.getResult().getResult() == 0) {

			DebugLog.log(tag, "mineQueryResult.getStbList():" + mineQueryResult.getStbList()
					.size());
			stbList = mineQueryResult.getStbList();
		}
	}

	public void loadMineBinding() {
		new MineBindingThread(this).start();
	}

	public boolean isSocketConnected() {
		return socket != null && socket.isOpen();
	}
}

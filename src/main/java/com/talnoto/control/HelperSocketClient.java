/*
 * Turns Java-WebSocket client callbacks, which run on the library's own thread, into HelperHandler
 * messages, so that all helper state is changed on the handler's thread. Incoming frames are
 * carried as the message object. Errors are stored on the helper before the error message is
 * posted.
 */
package com.talnoto.control;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

class HelperSocketClient extends WebSocketClient {
	final InteControlHelper helper;
	
	HelperSocketClient(InteControlHelper helper, URI serverUri, Draft draft) {
		super(serverUri, draft);
		this.helper=helper;
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		helper.handler.sendEmptyMessage(HelperHandler.SOCKET_CONNECT);
	}

	@Override
	public void onMessage(String message) {
		DebugLog.log("InteControlHelper", "onMessage():" + message);
		// The frame text rides in Message.obj and is read back in the SOCKET_MESSAGE case.
		helper.handler.obtainMessage(HelperHandler.SOCKET_MESSAGE, message).sendToTarget();
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		DebugLog.log("InteControlHelper", "Closed " + reason);
		helper.handler.sendEmptyMessage(HelperHandler.SOCKET_DISCONNECT);
	}

	@Override
	public void onError(Exception ex) {
		DebugLog.log("InteControlHelper", "Error " + ex.getMessage());
		// An error with exactly this message is only logged and is never reported as SOCKET_ERROR.
		if (!"unexpected END_OF_FRAME".equals(ex.getMessage())) {
			helper.socketError = ex;
			helper.handler.sendEmptyMessage(HelperHandler.SOCKET_ERROR);
		}
	}
}

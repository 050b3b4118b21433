/*
 * Moves results from background HTTP threads (codes 100–104) and the WebSocket thread (codes
 * 1000–1003) onto the Looper thread that created the handler, then dispatches each code to
 * InteControlHelper. Most cases are skipped when no callback is set. MINE_STB_LIST is the
 * exception: it always updates the box list. Because messages are handled in order, MINE_STB_LIST
 * is processed before SEND_STB_LIST when MineBindingThread posts them in that order.
 */
package com.talnoto.control;

import android.os.Handler;
import android.os.Message;

class HelperHandler extends Handler {
	static final int MINE_STB_LIST = 100;
	static final int SEND_STB_LIST =101;
	static final int BIND_RESULT = 103;
	static final int UNBIND_RESULT = 104;
	static final int SOCKET_CONNECT = 1000;
	static final int SOCKET_DISCONNECT = 1001;
	static final int SOCKET_MESSAGE = 1002;
	static final int SOCKET_ERROR = 1003;
	final InteControlHelper helper;
	HelperHandler(InteControlHelper helper){
		super();
		this.helper = helper;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MINE_STB_LIST:
			helper.updateMineStbList();
			break;
		case SEND_STB_LIST:
			// mine stb result
			if (helper.callback != null)
				helper.sendStbList();
			break;
		case BIND_RESULT:
			if (helper.callback != null)
				helper.sendResult(helper.bindResult, "bind");
			break;
		case UNBIND_RESULT:
			if (helper.callback != null)
				helper.sendResult(helper.unbindResult, "unbind");
			break;
		case SOCKET_CONNECT:
			if (helper.callback != null)
				helper.callback.onConnected();
			break;
		case SOCKET_DISCONNECT:
			if (helper.callback != null)
				helper.callback.onDisconnected();
			break;
		case SOCKET_MESSAGE:
			// msg.obj carries the raw frame text that HelperSocketClient placed in the message.
			if (helper.callback != null)
				helper.handleSocketMessage((String) msg.obj);
			break;
		case SOCKET_ERROR:
			if (helper.callback != null)
				helper.callback.onError(helper.socketError.getMessage());
			break;

		default:
			break;
		}

	}
}

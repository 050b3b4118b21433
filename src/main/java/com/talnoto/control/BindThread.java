/*
 * Runs the HTTP bind on a background thread with the key, box id and client id stored on the
 * helper, then posts BIND_RESULT so the result is reported on the handler's thread.
 */
package com.talnoto.control;

class BindThread extends Thread {
	final InteControlHelper helper;

	BindThread(InteControlHelper helper){
		super();
		this.helper = helper;
	}
	
	@Override
	public void run() {
		helper.bindResult = HttpUtils.bindStb(helper.bindKey,
				helper.bindStbId, helper.bindClientId);
		helper.handler.sendEmptyMessage(HelperHandler.BIND_RESULT);
	}
}

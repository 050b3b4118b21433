/*
 * Fetches the client's bound boxes over HTTP off the handler thread and stores the result in both
 * mineQueryResult and queryResult. It then posts MINE_STB_LIST followed by SEND_STB_LIST, and the
 * handler processes them in that order.
 */
package com.talnoto.control;

class MineBindingThread extends Thread {
	final InteControlHelper helper;
	
	MineBindingThread(InteControlHelper helper){
		super();
		this.helper = helper;
	}

	@Override
	public void run() {
		DebugLog.log("InteControlHelper", "getMineBindedStb()");
		helper.mineQueryResult = HttpUtils.queryBindRelation(InteControlHelper.clientId);
		helper.queryResult = helper.mineQueryResult;
		DebugLog.log("InteControlHelper", "queryResult!=null"+(helper.queryResult!=null));
		
		helper.handler.sendEmptyMessage(HelperHandler.MINE_STB_LIST);
		
		helper.handler.sendEmptyMessage(HelperHandler.SEND_STB_LIST);
	}
}

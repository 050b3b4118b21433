/*
 * Posted with a 3 s delay by short-mode requests; unless a reply cancels it first, it reports a
 * timeout rejection (Result 8) for currentStb and frees the helper.
 */
package com.talnoto.control;

final class QueryTimeoutTask implements Runnable {
	final InteControlHelper helper;

	QueryTimeoutTask(InteControlHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.sendRejection(InteControlHelper.currentStb, InteControlHelper.networkTimeoutMessage);
	}
}

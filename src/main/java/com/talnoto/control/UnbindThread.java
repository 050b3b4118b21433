/*
 * Unbinds a box over HTTP off the handler thread and then signals UNBIND_RESULT. The code is
 * handled as in bindByCode: a 12-character code is encrypted with a "TVN" suffix to form the key.
 * Any other code must decrypt to text containing "TVN", whose first 12 characters give the id.
 * Every failure, including a decryption error, yields result 101 with the invalid-code message.
 */
package com.talnoto.control;

class UnbindThread extends Thread{
	final InteControlHelper helper;
	private final String stbId;
	
	UnbindThread(InteControlHelper helper, String stbId){
		super();
		this.helper = helper;
		this.stbId = stbId;
	}
	@Override
	public void run() {
		if (stbId.length() == 12) {
			String macE;
			try {
				macE = TripleDesCipher.encrypt(stbId + "TVN");
				helper.unbindResult = HttpUtils.unbindStb(macE,
						stbId, InteControlHelper.clientId);

			} catch (Exception e) {
				helper.unbindResult = new BindResult();
				helper.unbindResult.setResult(101);
				helper.unbindResult
						.setResultDesc(InteControlHelper.invalidCodeMessage);
				helper.unbindResult.setUserId(stbId);

				e.printStackTrace();
			}

		} else {
			String macL;
			try {
				macL = TripleDesCipher.decrypt(stbId);
				DebugLog.log("InteControlHelper", "macL::" + macL);
				if (macL.contains("TVN")) {

					helper.unbindResult = HttpUtils
							.unbindStb(stbId, helper.getMacPrefix(macL), InteControlHelper.clientId);
				} else {
					helper.unbindResult = new BindResult();
					helper.unbindResult.setResult(101);
					helper.unbindResult
							.setResultDesc(InteControlHelper.invalidCodeMessage);
					helper.unbindResult.setUserId(stbId);
				}
			} catch (Exception e) {
				helper.unbindResult = new BindResult();
				helper.unbindResult.setResult(101);
				helper.unbindResult.setResultDesc(InteControlHelper.invalidCodeMessage);
				helper.unbindResult.setUserId(stbId);
				e.printStackTrace();
			}
		}
		// Sent on every path, so the helper always reports some unbind result.
		helper.handler.sendEmptyMessage(HelperHandler.UNBIND_RESULT);
	}

}

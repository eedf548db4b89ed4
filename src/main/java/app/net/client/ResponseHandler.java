/*
 * Carries results from worker threads to the thread of this Handler's looper. The send methods
 * post messages, and handleMessage unpacks them into the dispatch and on hooks, whose defaults do
 * little or nothing.
 */
package app.net.client;

import android.os.Handler;
import android.os.Message;

public class ResponseHandler extends Handler {

	public static final int START_MESSAGE = 2;
	public static final int FINISH_MESSAGE = 3;
	public static final int FAILURE_MESSAGE = 1;
	public static final int SUCCESS_MESSAGE = 0;

	/**
	 * RequestTask decodes response bodies with this charset.
	 */
	public String charset = "UTF-8";

	@Override
	public void handleMessage(Message message) {
		// Unknown message codes are ignored here, so subclasses handle their own codes before
		// calling this.
		switch (message.what) {
		case FAILURE_MESSAGE:
			Object[] resobj = (Object[]) message.obj;
            dispatchFailure((Throwable) resobj[0], (String) resobj[1]);
			break;
		case SUCCESS_MESSAGE:
			Object[] objs = (Object[]) message.obj;
			dispatchSuccess((Integer)objs[0], (String)objs[1]);
			break;
		case START_MESSAGE:
			onStart();
			break;
		case FINISH_MESSAGE:
			onFinish();
			break;
		}
	}
	
	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
	
	public void sendSuccess(int statusCode, String responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {statusCode, responseBody}));
	}
	
	public void sendFailure(Throwable e, String responseBody) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e, responseBody }));
	}
	

	public void dispatchFailure(Throwable e, String responseBody) {
		onFailure(e, responseBody);
	}

	/**
	 * The status code is dropped by default; onSuccess receives only the body.
	 */
	public void dispatchSuccess(int statusCode, String responseBody) {
		onSuccess(responseBody);
	}

}

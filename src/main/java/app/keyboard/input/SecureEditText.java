/*
 * EditText for the secure keyboard that forces TYPE_NULL input, drops its right icon whenever the
 * text changes, and encrypts through RsaCrypto with its stored session id.
 */
package app.keyboard.input;

import android.app.Activity;
import android.widget.EditText;

import app.tellano.RsaCrypto;

public class SecureEditText extends EditText {

	// 文本变化时去掉右侧的图标
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		text.length();
		// The array order is left, top, right, bottom, so only the right icon is cleared.
		this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
	}

	@Override
	public void setInputType(int type) {
		super.setInputType(android.text.InputType.TYPE_NULL);
	}

	public Activity activity = null;

	public void setRecvTouchEventActivity(Activity recvTouchEventActivity) {
		this.activity = recvTouchEventActivity;
	}

	public String sessionId = null;

	public void setSessionID(String sessionID) {
		this.sessionId = sessionID;
	}

	public String getEnctyptText() {
		// sessionId serves as the identifier, so only its last five characters are used, or a
		// clock-based value if it is null or shorter than five.
		return RsaCrypto.encryptMessage("", sessionId);
	}


	public int getInputLength() {
		throw new NullPointerException();
	}

	protected SecureEditText() {
		super(null);
	}

}

/*
 * Callback for share and authorize results; ShareManagerImpl reports failures through onError as a
 * numeric code plus a message.
 */
package api.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ShareListener {

    void onComplete(@Nullable Bundle bundle);

    void onCancel();

    void onError(int code, String msg);
}

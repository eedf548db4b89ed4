// Stand-in for the Tencent QQ open SDK (not served by Maven Central): its web dialog, shown when QQ
// is not installed; here a plain dialog titled with the URL it would open.
package com.tencent.open;

import android.app.Dialog;
import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class TDialog extends Dialog {
    public TDialog(Context context, String action, String url, IUiListener listener, QQToken token) {
        super(context);
        setTitle(url);
    }
}

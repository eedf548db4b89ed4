/*
 * Opens an SMS composer with a view intent on the sms: URI, using the share's content plus a fixed
 * suffix as the message body. The intent is started only if some app resolves it; otherwise a
 * toast reports that none was found.
 */
package app.carservice.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.carservice.model.ShareInfo;

public class SmsShare extends ShareAction {

    public Context context;

    public SmsShare(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareInfo shareInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:"));
        intent.putExtra("sms_body", shareInfo.getContent()
                + "（来自示例APP）");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有找到短信程序", Toast.LENGTH_SHORT).show();
        }
    }
}

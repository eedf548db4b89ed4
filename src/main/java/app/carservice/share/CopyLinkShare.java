/*
 * Copies the share's link to the system clipboard as a plain-text clip and confirms with a short
 * toast, using the context given at construction for both the clipboard service and the toast.
 */
package app.carservice.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.carservice.model.ShareInfo;

public class CopyLinkShare extends ShareAction {

    public Context context;


    public CopyLinkShare(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareInfo shareInfo) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ClShare", shareInfo.getLink());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

    }
}

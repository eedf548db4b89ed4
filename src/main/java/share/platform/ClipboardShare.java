/*
 * Copies the model's URL to the system clipboard as plain text and confirms with a short toast.
 */
package share.platform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.share.menu.ShareHandler;
import app.core.share.menu.model.ShareContent;

import org.jetbrains.annotations.NotNull;

public final class ClipboardShare extends ShareHandler {
    public final Context context;

    public ClipboardShare(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void shareContent(@NotNull ShareContent model) {
        Object systemService = context.getSystemService("clipboard");
        // The instanceof check turns an unexpected service object into null, which skips
        // setPrimaryClip instead of throwing.
        ClipboardManager clipboardManager = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : null);
        ClipData clipData = ClipData.newPlainText("ClShare", model.url);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        // Duration 0 is Toast.LENGTH_SHORT; the toast is shown whether or not the clipboard was
        // reached.
        Toast.makeText(context, "复制成功", 0).show();
    }
}

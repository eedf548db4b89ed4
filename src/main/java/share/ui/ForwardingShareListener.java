/*
 * Relays a share selection to the sheet's own listener, substituting the extras captured at
 * construction for the ones passed in.
 */
package share.ui;

import android.content.Context;

import app.core.share.menu.ShareExtras;
import app.core.share.menu.ShareType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForwardingShareListener implements ShareSheet.OnShareListener {

    public final ShareSheet sheet;
    public final ShareExtras data;

    public ForwardingShareListener(ShareSheet sheet, ShareExtras data) {
        this.sheet = sheet;
        this.data = data;
    }

    @Override
    public void onShare(@NotNull Context context, @NotNull ShareType viewType, @Nullable ShareExtras extras) {
        // The listener is read at call time, so one set on the sheet later is still used; with
        // none set the call does nothing.
        ShareSheet.OnShareListener listener = sheet.mListener;
        if (listener != null) {
            listener.onShare(context, viewType, data);
        }
    }
}

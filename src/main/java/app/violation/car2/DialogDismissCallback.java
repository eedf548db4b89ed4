/*
 * Share-sheet listener that passes the chosen share type to SharePresenter and then dismisses the
 * presenter's sharer; it ignores the context and extras it receives.
 */
package app.violation.car2;

import android.content.Context;

import app.core.share.menu.ShareExtras;
import app.core.share.menu.ShareType;
import share.ui.ShareSheet.OnShareListener;

public final class DialogDismissCallback implements OnShareListener {
    public final SharePresenter sheet;

    @Override
    public final void onShare(Context context, ShareType type, ShareExtras item) {
        SharePresenter presenter = this.sheet;
        presenter.shareByType(type);
        presenter.sharer.dismiss();
    }

    public DialogDismissCallback(SharePresenter sheet) {
        this.sheet = sheet;
    }
}

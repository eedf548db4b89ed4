/*
 * Link span for the delete-account text: a tap opens the span's URL in CommonBrowserActivity, and
 * drawing uses the app link color without an underline. The URL given to the constructor is the
 * one getURL returns when the span is tapped.
 */
package app.setting.ui;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

import org.jetbrains.annotations.NotNull;

public final class DeleteAccountLinkSpan extends URLSpan {
    public final DeleteAccountActivity activity;

    public DeleteAccountLinkSpan(DeleteAccountActivity deleteAccountActivity, URLSpan urlSpan, String url) {
        super(url);
        this.activity = deleteAccountActivity;
    }

    @Override
    public void onClick(@NotNull View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "widget");
        CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
        DeleteAccountActivity deleteAccountActivity = this.activity;
        String url = getURL();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "url");
        companion.start(deleteAccountActivity, url, null, null);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint textPaint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The superclass styling is not applied here, so only this color and the disabled
        // underline are set; the color is looked up from the activity's resources on every draw.
        textPaint.setColor(this.activity.getResources().getColor(R.color.clTextColorLink));
        textPaint.setUnderlineText(false);
    }
}

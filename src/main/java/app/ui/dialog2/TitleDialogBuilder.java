/*
 * Alert dialog builder whose setTitle overloads both end in setCustomTitle, passing a vertical
 * layout that holds a styled text and a 1 px line the full width of the layout.
 */
package app.ui.dialog2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.base.update.AppUtils;

/**
 * Alert dialog builder whose title is a padded text with a divider line below it.
 */
public class TitleDialogBuilder extends AlertDialog.Builder {

    public Context context;

    public TitleDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // The resource is resolved here so the int overload builds the same custom title as the
        // text one instead of the platform title.
        return setTitle(context.getText(titleId));
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence message) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView mAlertTitle = new TextView(context);
        final int padding = AppUtils.dpToPxSystemInt(24.0F);
        // Left, top and right get the AppUtils.dpToPxSystemInt result for 24 and the bottom a
        // quarter of it by integer division, e.g. 72 becomes 18.
        mAlertTitle.setPadding(padding, padding, padding, padding / 4);
        mAlertTitle.setText(message);
        mAlertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mAlertTitle.setTextColor(0xFFB6B6B6);

        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(0xFFD6D6D6);

        linearLayout.addView(mAlertTitle);
        linearLayout.addView(divider);
        return super.setCustomTitle(linearLayout);
    }
}

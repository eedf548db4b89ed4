/*
 * Opens the dialer prefilled with a phone number, or shows a toast when no app can handle it, and
 * closes the text view's dialog in both cases.
 */
package app.carservice.checkout.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratetia.module.carservice.widget.CustomerServiceTextView;

public final class DialPhoneClickListener implements View.OnClickListener {

    public final CustomerServiceTextView textView;
    public final String phoneNumber;

    @Override
    public final void onClick(View view) {
        CustomerServiceTextView textView = this.textView;
        String phoneNumber = this.phoneNumber;
        // ACTION_DIAL only fills in the number and lets the user place the call, so no call
        // permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the intent start even when the view's context is not an Activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first avoids ActivityNotFoundException on devices without a dialer.
        if (dialIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(dialIntent);
        } else {
            Toast.makeText(textView.getContext(), "你的设备不支持拨打电话", Toast.LENGTH_SHORT).show();
        }
        textView.dialog.dismiss();
    }

    public DialPhoneClickListener(CustomerServiceTextView textView, String phoneNumber) {
        this.textView = textView;
        this.phoneNumber = phoneNumber;
    }
}

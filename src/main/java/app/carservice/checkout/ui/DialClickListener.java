/*
 * Opens the phone dialer prefilled with the stored number on click, or shows a short toast when no
 * installed app can handle a dial intent. In both cases the customer-service button's dialog is
 * dismissed afterwards.
 */
package app.carservice.checkout.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratetia.module.carservice.widget.CustomerServiceButton;

public final class DialClickListener implements View.OnClickListener {

    public final CustomerServiceButton serviceButton;
    public final String phoneNumber;

    public DialClickListener(CustomerServiceButton serviceButton, String phoneNumber) {
        this.serviceButton = serviceButton;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity. The resolveActivity check below keeps startActivity from throwing
        // ActivityNotFoundException on devices without a dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            v.getContext().startActivity(intent);
        } else {
            Toast.makeText(serviceButton.getContext(), "你的设备不支持拨打电话", Toast.LENGTH_SHORT).show();
        }
        serviceButton.dialog.dismiss();
    }
}

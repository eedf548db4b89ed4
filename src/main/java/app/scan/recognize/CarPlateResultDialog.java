/*
 * Shows a recognized car plate and lets the user act on it. ImageResultRunnable calls
 * setPlateNumber, setEditable and show in that order. setPlateNumber keeps the raw number both in
 * plateNumber and as the text view's tag, while the view displays a formatted copy. In editable
 * mode the confirm button reports the tagged number through resultCallback; otherwise two entries
 * open browser pages with the number appended. UploadOnDismissListener later reads plateNumber,
 * plateFixed and the tag, and every dismiss or show path swallows exceptions.
 */
package app.scan.recognize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.router.CourierRouter;
import app.router.RouteRequest;

public class CarPlateResultDialog extends Dialog {

    /**
     * Set by setEditable. When false, onSureClick only closes the dialog and resultCallback is
     * never called.
     */
    public boolean editable = false;
    /**
     * Read by UploadOnDismissListener, which sends the tag as a corrected number only when this is
     * true; setPlateNumber resets it to false.
     */
    public boolean plateFixed = false;

    public View contactView;
    public View testView;
    public View bottomLayout;
    /**
     * Its tag holds the raw number and its text the formatted one. The other methods read the tag,
     * not the text.
     */
    public TextView plateTextView;

    public String plateNumber;

    /**
     * Receives the tagged number from onSureClick in editable mode; onFailure is not called
     * anywhere in this class.
     */
    public ResultCallback<String> resultCallback;

    public CarPlateResultDialog(Context context) {
        super(context);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.scan_carplate_result_dialog_layout, null);
        setContentView(view);
        //车牌号码
        plateTextView = (TextView) view.findViewById(R.id.carplate_tv);

        plateTextView.setOnClickListener(new PlateTextClickListener(this));
        //测试入口
        testView = view.findViewById(R.id.scan_ret_test);

        contactView = view.findViewById(R.id.scan_ret_contact);

        bottomLayout = view.findViewById(R.id.dialog_bottom_layout);

        View sure = view.findViewById(R.id.sure);
        View cancel = view.findViewById(R.id.cancel);

        testView.setOnClickListener(v -> openCarnoBrowser(v));
        contactView.setOnClickListener(v -> openMoveCarPage(v));
        sure.setOnClickListener(v -> onSureClick(v));
        cancel.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Routes to the "browser" module of "main" with a news_url extra built from the tag.
     * String.valueOf turns an unset tag into the text "null". The dialog is then closed, and any
     * exception from dismissing is ignored.
     */
    public void openCarnoBrowser(View v) {
        // 打开浏览器页面
        Bundle bundle = new Bundle();
        bundle.putString("news_url", "http://app.example/url/xmMu8j?carno=" + String.valueOf(plateTextView.getTag()));
        CourierRouter router = CourierRouter.instance;
        Context context = getContext();
        RouteRequest.Builder request = new RouteRequest.Builder();
        request.target = "main";
        request.module = "browser";
        request.extras = bundle;
        router.open(context, request.build());
        //退出
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same route as openCarnoBrowser but with a different page. The plate comes from the
     * tag, so any change made to the tag after setPlateNumber shows up here.
     */
    public void openMoveCarPage(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("news_url", "https://h5.app.example/2017/move-the-car/index.html?carno=" + String.valueOf(plateTextView.getTag()));
        CourierRouter router = CourierRouter.instance;
        Context context = getContext();
        RouteRequest.Builder request = new RouteRequest.Builder();
        request.target = "main";
        request.module = "browser";
        request.extras = bundle;
        router.open(context, request.build());
        //退出
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * The tagged number is reported only in editable mode and only when a callback is set; the
     * dialog closes either way.
     */
    public void onSureClick(View v) {
        if (editable) {
            String number = String.valueOf(plateTextView.getTag());
            if (resultCallback != null) {
                resultCallback.onSuccess(number);
            }
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void onCancelClick(View v) {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Overridden so that callers outside this class never see an exception from dismissing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Numbers of two characters or fewer are ignored and leave the previous state. For "AB1234",
     * head is "AB": the text shows "AB·1234" while the tag and plateNumber keep "AB1234". A null
     * number throws.
     */
    public void setPlateNumber(String number) {
        if (number.length() > 2) {
            plateNumber = number;
            String head = number.substring(0, 2);
            String formatted = head + "·" + number.substring(2);
            plateTextView.setTag(number);
            plateTextView.setText(formatted);
            plateFixed = false;
        }
    }

    /**
     * Editable mode hides the test and contact entries and shows the bottom layout; read-only mode
     * does the reverse.
     */
    public void setEditable(boolean forEdit) {
        editable = forEdit;
        if (forEdit) {
            contactView.setVisibility(View.GONE);
            testView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            testView.setVisibility(View.VISIBLE);
            contactView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions from showing are swallowed, so a failure leaves the dialog hidden and the caller
     * is not told.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}

/*
 * Pull-to-refresh header view that inflates its layout into itself and drives a loading animation,
 * which starts when a refresh is being prepared and resets when the refresh completes; the other
 * callbacks do nothing.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.CLPageLoadingView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {

    public View headView;
    public CLPageLoadingView loadingView;

    public PullRefreshHeader(Context context) {
        super(context);
        // Passing this as the parent attaches the inflated layout, so the returned view is the
        // header itself and findViewById searches inside it.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.cllistfragment_widget_list_pull_refresh_headview, this);
        loadingView = headView.findViewById(R.id.xlistview_header_arrow);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        loadingView.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, byte status, PtrIndicator indicator) {

    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        loadingView.reset();
    }
}

/*
 * A full-width button bar that asks the server whether an order can be rated. It then shows either
 * a tappable rate button or a finished state. loadEvaluate stores the order id and type, and the
 * response decides visibility, text, background and click handler. While attached, the view
 * listens on the default EventBus for a bridge message saying evaluation is done. When it gets
 * one, it reloads with the stored id and type.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;

import app.carservice.checkout.ui.EvaluateClickListener;
import app.net.model.ApiResponse;
import app.carservice.model.PageContent;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.support.base.update.AppUtils;
import app.web.bridge.BridgeMessage;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class EvaluateView extends LinearLayout {
    public static final int DEFAULT_STATE = 0;

    // 评价按钮
    public TextView evaluateButton;

    public String bizId;
    public int    evaluateType;

    public EvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // -1 marks "not loaded yet". The view also starts hidden and stays hidden until a response
        // with is_show "1" arrives.
        evaluateType = -1;
        // 默认隐藏
        setVisibility(View.GONE);

        // Built in code, centred, with 15 dp vertical padding. Its text and background come only
        // from the server response.
        evaluateButton = new TextView(getContext());
        evaluateButton.setGravity(Gravity.CENTER);
        evaluateButton.setTextSize(16);
        evaluateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.clButtonTextColor));
        evaluateButton.setPadding(0, AppUtils.dpToPxSystemInt(15f), 0, AppUtils.dpToPxSystemInt(15f));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        evaluateButton.setLayoutParams(lp);
        addView(evaluateButton);
    }

    public void loadEvaluate(String bizId, int orderType, final String eventTag) {
        // Stored before the request so a later refresh can repeat it even if this request fails.
        this.bizId = bizId;
        this.evaluateType = orderType;
        ServiceLocator.getService(ChezhuApi.class).getOrderStatus(bizId, orderType).enqueue(new Callback<ApiResponse<PageContent>>() {
            @Override
            public void onResponse(Call<ApiResponse<PageContent>> call, Response<ApiResponse<PageContent>> response) {
                // Results that arrive after the host context is destroyed are dropped.
                if (AppUtils.isContextDestroyed(getContext())) return;
                // A missing body or missing data leaves the view as it was.
                if (response.body() == null || response.body().getData() == null) return;
                PageContent page = response.body().getData();
                if (page == null) {
                    return;
                }

                if (TextUtils.equals("1", page.is_show)) {
                    setVisibility(View.VISIBLE);
                    // The exposure event is logged only with a non-empty tag. Refreshes from
                    // onEvent pass null, so they never log it.
                    if (!TextUtils.isEmpty(eventTag)) {
                        app.common.util.AppUtils.logEvent(getContext(), "702_fuwupingjiatixi", eventTag + "评价按钮曝光数");
                    }
                } else {
                    setVisibility(View.GONE);
                }

                // State "1" means rating is still possible: the server content or a default
                // prompt, a yellow selector and a click listener. Any other state shows the
                // content or a done label, removes the listener and sets a flat colour.
                if (TextUtils.equals("1", page.state)) {
                    if (TextUtils.isEmpty(page.content)) {
                        evaluateButton.setText("评价本次服务");
                    } else {
                        evaluateButton.setText(page.content);
                    }
                    evaluateButton.setBackgroundResource(R.drawable.clcs_selector_button_yellow);
                    evaluateButton.setOnClickListener(new EvaluateClickListener(EvaluateView.this, eventTag, page));
                } else {
                    if (TextUtils.isEmpty(page.content)) {
                        evaluateButton.setText("已评价");
                    } else {
                        evaluateButton.setText(page.content);
                    }
                    evaluateButton.setOnClickListener(null);
                    evaluateButton.setBackgroundColor(Color.parseColor("#c3daeb"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PageContent>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if one subscriber registers twice, so this check makes repeated attaches
        // harmless.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding on to a view that is off screen.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(BridgeMessage msg) {
        if (TextUtils.equals("action_user_evaluate_done", msg.value)) {
            // Reloads only when an earlier loadEvaluate has stored both an id and a non-negative
            // type. Other bridge messages are ignored above.
            if (!TextUtils.isEmpty(bizId) && evaluateType >= 0) {
                loadEvaluate(bizId, evaluateType, null);
            }
        }
    }
}

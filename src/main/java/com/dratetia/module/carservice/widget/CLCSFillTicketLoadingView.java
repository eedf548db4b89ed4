/*
 * Loading widget showing an animated car image above a line of text meant to cycle through three
 * fixed messages. The constructor inflates the layout, loads the GIF when it can, and builds two
 * infinitely repeating 2-second animators on the text, translation and alpha, grouped in
 * animatorSet. FillTicketLoadingUpdater, given this view, listens to the translation animator's
 * updates. The constructor only assembles the set and does not start it; hide cancels it and takes
 * the view out of layout.
 */
package com.dratetia.module.carservice.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.carservice.checkout.ui.FillTicketLoadingUpdater;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.GifDrawable;

public class CLCSFillTicketLoadingView extends LinearLayout {

    public List<String> texts;
    // Highest translationY the text reaches while sliding out
    public float offsetY;

    public TextView textView;
    public GifImageView gifView;

    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Index into texts of the message on screen; it starts at 0, so the first message is set
     * during construction.
     */
    public int textIndex = 0;

    public CLCSFillTicketLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.clcs_widget_fill_ticket_loading, this);

        texts = getTexts();
        textView = (TextView) findViewById(R.id.clcs_fill_ticket_loading_text);
        gifView = (GifImageView) findViewById(R.id.clcs_fill_ticket_loading_image);

        try {
            GifDrawable gifDrawable = new GifDrawable(getContext().getResources(), R.drawable.clcs_fill_ticket_loading_car);
            gifView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            // the animated image is optional
        }

        // The layout's own offset is the rest position that both extremes are measured from.
        float translationY = textView.getTranslationY();
        // Both extremes sit 20dp from rest; if 20dp is 60px, a rest of 0 gives an upper extreme of
        // -60 (kept in offsetY) and a lower one of +60.
        float upMaxY = offsetY = translationY - AppUtils.dpToPxSystemInt(20.0f);
        float downMinY = translationY + AppUtils.dpToPxSystemInt(20.0f);
        // Eight keyframes over a linear 2000 ms give seven steps of about 286 ms: hold, hold,
        // slide up, jump from the top to the bottom, slide back to rest, hold, hold.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(textView,
                "translationY",
                translationY,
                translationY,
                translationY,
                upMaxY,
                downMinY,
                translationY,
                translationY,
                translationY);
        translationAnimator.setDuration(2000);
        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.addUpdateListener(new FillTicketLoadingUpdater(this));

        // Alpha keyframes line up with the translation steps: fade out while sliding up, stay at 0
        // through the jump so it is not seen, then fade in while returning.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(textView,
                "alpha",
                1.0f,
                1.0f,
                1.0f,
                0.0f,
                0.0f,
                1.0f,
                1.0f,
                1.0f);
        alphaAnimator.setDuration(2000);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        // texts always has three entries, so index 0 exists.
        textView.setText(texts.get(textIndex));
        // Same duration, repeat count and interpolator keep the two animators in step when played
        // together.
        animatorSet.playTogether(translationAnimator, alphaAnimator);
    }

    private List<String> getTexts() {
        List<String> retList = new ArrayList<>();
        retList.add("正在帮您查询罚单详情");
        retList.add("逾期15天后将有滞纳金");
        retList.add("无罚单信息需手动补充");
        return retList;
    }

    public void hide() {
        // Cancelling stops both infinite animators; the view being gone would not stop them by
        // itself.
        animatorSet.cancel();
        setVisibility(View.GONE);
    }
}

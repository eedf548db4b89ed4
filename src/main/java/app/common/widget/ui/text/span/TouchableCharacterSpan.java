/*
 * Gives text spans a press state and click detection driven by touch events forwarded from a
 * movement method. A down event records the time and marks the span pressed. An up event within
 * 500 ms calls onClick, and an up or cancel event clears the press. Every event invalidates the
 * view, so updateDrawState in subclasses repaints the highlight.
 */
package app.common.widget.ui.text.span;

import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.Logger2;

public abstract class TouchableCharacterSpan extends CharacterStyle implements UpdateAppearance, TouchListener {

    public boolean pressed;
    public long pressTime;
    public String url;

    @Override
    public boolean onTouch(MotionEvent e, TextView view) {
        final int action = e.getActionMasked();
        Logger2.info("event = [" + e + "]");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                Logger2.info("CLICK_DELAY = [" + (System.currentTimeMillis() - pressTime) + "]");
                // A press at 2000 ms released at 2300 ms clicks, and one released at 2600 ms only
                // clears the press.
                if (System.currentTimeMillis() - pressTime < 500) {
                    onClick(view);
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        // Runs for every action, including moves, so the view redraws on each forwarded event.
        view.invalidate();
        return false;
    }

    public abstract void onClick(@NonNull View view);
}

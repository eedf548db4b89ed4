/*
 * Contract through which LinkTouchMovement forwards touch events to spans under the finger.
 */
package app.common.widget.ui.text.span;

import android.view.MotionEvent;
import android.widget.TextView;

public interface TouchListener {
    boolean onTouch(MotionEvent e, TextView view);
}

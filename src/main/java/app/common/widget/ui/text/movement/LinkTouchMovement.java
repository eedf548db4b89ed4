/*
 * Routes touches on a TextView to the TouchListener span under the finger and remembers in pressed
 * the one span that owns the current gesture. Each event is mapped into layout coordinates, and
 * only the first span at the touched offset is used. A down event notifies that span, selects its
 * text and makes it pressed. An up event on the same span completes it. Moving onto another span,
 * an up event elsewhere, a cancel, or touching outside any span sends the pressed span a synthetic
 * cancel through cancelPress and clears the selection or press.
 */
package app.common.widget.ui.text.movement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.common.widget.ui.text.span.TouchListener;

public class LinkTouchMovement extends LinkMovementMethod {

    public TouchListener pressed;
    public static LinkTouchMovement current;

    // Sends a cancel event to the pressed span and forgets it
    public final void cancelPress(MotionEvent event, TextView widget) {
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        pressed.onTouch(cancelEvent, widget);
        pressed = null;
        cancelEvent.recycle();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Removes padding and adds scroll so x and y are in layout coordinates. For example, a
        // touch at x=50 with 10 px left padding and 5 px horizontal scroll gives 45.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int left = (int) layout.getLineLeft(line);
        int right = (int) layout.getLineRight(line);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchListener[] link = new TouchListener[0];
        // The strict bounds reject touches on the line's edges or past its ends, because
        // getOffsetForHorizontal would clamp such a touch to the nearest character.
        if (y > top && y < bottom && x > left && x < right) {
            link = buffer.getSpans(off, off, TouchListener.class);
        }
        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                // An up event with no press in progress is consumed without a click.
                if (pressed == null) {
                    return true;
                }
                // An up event over a different span falls through to the cancel below.
                if (link[0] == pressed) {
                    link[0].onTouch(event, widget);
                    pressed = null;
                    return true;
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                if (pressed != null) {
                    cancelPress(event, widget);
                }
                link[0].onTouch(event, widget);
                pressed = link[0];
                Selection.setSelection(buffer,
                                       buffer.getSpanStart(link[0]),
                                       buffer.getSpanEnd(link[0]));
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moving within the pressed span keeps the press, and moving onto another span
                // falls through and cancels it.
                if (pressed == null || pressed == link[0]) {
                    return true;
                }
            } else if (action != MotionEvent.ACTION_CANCEL || pressed == null) {
                return true;
            }
            cancelPress(event, widget);
            return true;
        } else {
            Selection.removeSelection(buffer);
            if (pressed != null) {
                cancelPress(event, widget);
                return true;
            }
        }

        // Super is never called, so the base class's own link clicking is not used.
        return false;
    }
}

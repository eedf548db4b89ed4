/*
 * Shrinks a TextView's font size so its text fits within the view's line limit and content width.
 * The constructor takes the view's current pixel size as both the default and the upper bound,
 * sets the line limit to 1 for a single-line transformation and to getMaxLines otherwise, and sets
 * an 8sp lower bound. setEnabled(true) attaches a text watcher and a layout listener that both
 * call adjustTextSize. That method measures the displayed text, runs the recursive binary search
 * findBestTextSize only when the text overflows, clamps the result to minTextSize, applies it in
 * pixels and reports any change to the listeners. Disabling detaches both callbacks and restores
 * the default size.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Provide capacity of adjusting the font size automatically
 * so that the text fits into the textView's maxLines.
 */
public class AutoSizeTextHelper {

    public TextView textView; //the target textView
    /**
     * Pixel size read from the view at construction; setEnabled(false) restores it.
     */
    public float defaultTextSize; //the original textSize;
    /**
     * Pixels; the searched size is raised to this value, even if the text then overflows.
     */
    public float minTextSize; //the desired minimum textSize
    /**
     * Upper bound of the search, in pixels; it starts equal to defaultTextSize.
     */
    public float targetTextSize; //the desired maximum textSize
    /**
     * The search stops once its interval is narrower than this many pixels.
     */
    public float precision; // the precision when calculating the best suitable textSize
    /**
     * Scratch paint, reset from the view's paint on every adjustment, so measuring never changes
     * the view's own paint.
     */
    public TextPaint textPaint;
    /**
     * adjustTextSize does nothing when this is 0 or less, or Integer.MAX_VALUE.
     */
    public int maxLines; //the maxLines the textView could layout
    public boolean adjusting; //whether the textView is adjusting textSize
    public boolean enabled; //whether the function is enabled
    /**
     * Null unless assigned elsewhere; adjustTextSize skips notification while it is null.
     */
    public ArrayList<OnTextSizeChangeListener> listeners;

    public TextWatcher textWatcher = new AutoSizeTextWatcher();
    public View.OnLayoutChangeListener layoutListener = new AutoSizeLayoutListener();


    public AutoSizeTextHelper(TextView textView) {
        DisplayMetrics displayMetrics = textView.getContext().getResources().getDisplayMetrics();
        this.textView = textView;
        this.textPaint = new TextPaint();
        float textSize = textView.getTextSize();
        // defaultTextSize is still 0 here, so any nonzero size is copied.
        if (defaultTextSize != textSize) {
            defaultTextSize = textSize;
        }

        TransformationMethod method = this.textView.getTransformationMethod();
        // The instanceof test is already false for null, so the null check adds nothing.
        if (method != null && method instanceof SingleLineTransformationMethod) {
            this.maxLines = 1;
        } else {
            this.maxLines = this.textView.getMaxLines();
        }

        // scaledDensity turns 8sp into pixels, e.g. a scaledDensity of 2 gives 16px.
        minTextSize = 8f * displayMetrics.scaledDensity;
        targetTextSize = defaultTextSize;
        precision = 0.5f;
    }

    /**
     * Enables or disables the automatic text sizing.
     */
    public AutoSizeTextHelper setEnabled(boolean enabled) {
        // Passing the current state does nothing, so the callbacks are never added twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!this.enabled) {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                return this;
            }

            textView.addTextChangedListener(textWatcher);
            textView.addOnLayoutChangeListener(layoutListener);

            // Fits the text immediately, since no edit or layout event may follow.
            adjustTextSize();
        }

        return this;
    }


    public class AutoSizeLayoutListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A layout change can change the available width, so the size is refitted.
            adjustTextSize();
        }

    } //end inner class AutoSizeLayoutListener

    public class AutoSizeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits after every edit; the other two callbacks are unused.
            adjustTextSize();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    } //end inner class AutosizeTextWatcher


    /**
     * Binary search for the text size that fills maxLines within targetWidth.
     */
    public static float findBestTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int maxLines, float minTextSize, float maxTextSize, float precision, DisplayMetrics displayMetrics) {
        // Takes the midpoint of the interval. Example: min 0 and max 40 give 20; too many lines
        // narrows the interval to [0,20], so the next midpoint is 10; too few lines then gives
        // [10,20] and a midpoint of 15.
        float bestTextSize = (minTextSize + maxTextSize) / 2;
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the paint gets the
        // midpoint in pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, bestTextSize, displayMetrics));

        StaticLayout layout = null;
        int lineCount = 1;
        // For one line no layout is built and lineCount stays 1, so only the measured width
        // decides the direction.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            lineCount = layout.getLineCount();
        }

        // Too many lines: the midpoint becomes the new upper bound, unless the interval is already
        // narrower than precision.
        if (lineCount > maxLines) {
            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            } else {
                return findBestTextSize(text, textPaint, targetWidth, maxLines, minTextSize, bestTextSize, precision, displayMetrics);
            }
        }

        // Line count matches: the widest line is compared with targetWidth.
        if (lineCount >= maxLines) { //lineCount == maxLines

            float maxWidth = 0;
            if (maxLines == 1) {
                maxWidth = textPaint.measureText(text, 0, text.length());
            } else {
                //get max width of layout
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxWidth) {
                        maxWidth = layout.getLineWidth(i);
                    }
                }
            }
            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            }

            // Too wide moves the upper bound down, too narrow moves the lower bound up, and an
            // exact fit returns the midpoint.
            if (maxWidth > targetWidth) {
                return findBestTextSize(text, textPaint, targetWidth, maxLines, minTextSize, bestTextSize, precision, displayMetrics);
            } else if (maxWidth < targetWidth) {
                return findBestTextSize(text, textPaint, targetWidth, maxLines, bestTextSize, maxTextSize, precision, displayMetrics);
            } else { //equals
                return bestTextSize;
            }

        } else { // < maxLines
            // Fewer lines than allowed: the midpoint becomes the lower bound so that larger sizes
            // are tried.
            return findBestTextSize(text, textPaint, targetWidth, maxLines, bestTextSize, maxTextSize, precision, displayMetrics);
        }

    }

    public final void adjustTextSize() {
        // Read before any change so that listeners receive both the old and the new size.
        float oldTextSize = textView.getTextSize();

        adjusting = true;

        TextView textView = this.textView;
        TextPaint textPaint = this.textPaint;
        float minTextSize = this.minTextSize;
        float maxTextSize = this.targetTextSize;
        int maxLines = this.maxLines;
        float precision = this.precision;

        // Skips views with no usable line limit.
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

            // Width is 0 before the first layout, so nothing is resized then.
            if (targetWidth > 0) {

                CharSequence text = textView.getText();

                TransformationMethod method = textView.getTransformationMethod();
                if (method != null) {
                    // Measures the text as displayed, for example after a single-line
                    // transformation.
                    text = method.getTransformation(text, textView);
                }

                Context context = textView.getContext();
                Resources res;
                if (context == null) {
                    res = Resources.getSystem();
                } else {
                    res = context.getResources();
                }

                DisplayMetrics displayMetrics = res.getDisplayMetrics();

                // Copies typeface and other paint settings from the view, so measurements match
                // its drawing.
                textPaint.set(textView.getPaint()); // init selfTextPaint per request
                textPaint.setTextSize(maxTextSize);

                float bestSize = maxTextSize;
                // A multi-line limit, or a single line that fits at maxTextSize, is checked by
                // line count and searched only if it overflows.
                if (maxLines != 1 || textPaint.measureText(text, 0, text.length()) <= (float) targetWidth) {
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, displayMetrics));
                    StaticLayout layout = new StaticLayout(text, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                    if (layout.getLineCount() > maxLines) {
                        // The search starts from 0 rather than minTextSize; the clamp below raises
                        // the result.
                        bestSize = findBestTextSize(text, textPaint, targetWidth, maxLines, 0.0F, maxTextSize, precision, displayMetrics);
                    }
                } else {
                    // a single line wider than the target width
                    bestSize = findBestTextSize(text, textPaint, targetWidth, maxLines, 0.0F, maxTextSize, precision, displayMetrics);
                }

                // Example: a search result of 5px with minTextSize at 16px gives 16px.
                if (bestSize < minTextSize) {
                    bestSize = minTextSize;
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bestSize);
            }

        }

        adjusting = false;

        float newTextSize = textView.getTextSize();
        // Compares the view's actual sizes before and after, so a set size equal to the old one
        // fires nothing.
        if (newTextSize != oldTextSize && listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged(newTextSize, oldTextSize);
            }
        }
    }

    /**
     * set minTextSize
     *
     * @param unit     use the {@link TypedValue}
     * @param minValue the minimum size in the given unit
     * @return this helper
     */
    public AutoSizeTextHelper setMinTextSize(int unit, float minValue) {
        Context context = textView.getContext();
        Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }

        // Converts to pixels, e.g. (COMPLEX_UNIT_SP, 10) with a scaledDensity of 2 gives 20px.
        float minTextSize = TypedValue.applyDimension(unit, minValue, res.getDisplayMetrics());
        // Refits only on a real change; this runs even while the helper is disabled.
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            adjustTextSize();
        }

        return this;
    }


    public interface OnTextSizeChangeListener {

        /**
         * Both sizes are in pixels, as TextView.getTextSize returns them.
         */
        void onTextSizeChanged(float newSize, float oldSize);
    }
} //end of AutosizeTextHelper

/*
 * Draws section headers and dividers for a RecyclerView, using a SectionCallback that maps each
 * adapter position to a section name. getItemOffsets reserves a gap above each item: header height
 * where shouldShowHeader finds a new section, divider height elsewhere. onDraw paints the band
 * with upper-cased text, or an indented divider, into that gap. onDrawOver adds a header pinned to
 * the list top that slides up as the next section arrives.
 */
package app.traffic

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.rentaria.R

class SectionHeaderDecoration(context: Context, private val callback: SectionCallback) : RecyclerView.ItemDecoration() {

    /**
     * All sizes are whole pixels, truncated from dp using the system display metrics.
     */
    private val headerHeight = dpToPx(23)
    private val textPadding = dpToPx(16)
    private val dividerHeight = dpToPx(1)

    private val headerBgPaint: Paint
    private val dividerPaint: Paint
    private val textPaint: Paint

    init {
        headerBgPaint = Paint()
        headerBgPaint.isDither = true
        headerBgPaint.isAntiAlias = true
        headerBgPaint.color = ContextCompat.getColor(context, R.color.clBackgroundColorSecondary)

        dividerPaint = Paint()
        dividerPaint.isDither = true
        dividerPaint.isAntiAlias = true
        dividerPaint.color = ContextCompat.getColor(context, R.color.clSeparatorColor)

        textPaint = Paint()
        textPaint.isDither = true
        textPaint.isAntiAlias = true
        textPaint.color = ContextCompat.getColor(context, R.color.clTextColorTertiary)
        // The 12 sp size is truncated to a whole pixel value.
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics).toInt().toFloat()
    }

    private fun dpToPx(i: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    /**
     * Position 0 always gets a header. A later position gets one only when the previous name is
     * non-blank and differs from this one, ignoring case, so an item after a blank-named item gets
     * just a divider.
     */
    private fun shouldShowHeader(position: Int): Boolean {
        if (position == 0) return true
        val preSection = callback.getSectionName(position - 1)
        val section = callback.getSectionName(position)
        return if (preSection.isNotBlank()) !preSection.equals(section, ignoreCase = true) else false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // onDraw paints into exactly this gap above view.top, so the two must stay in step.
        outRect.top = if (shouldShowHeader(position)) headerHeight else dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        val bounds = Rect()
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            val sectionName = callback.getSectionName(position)
            val headerText = sectionName.uppercase()
                if (shouldShowHeader(position)) {
                    c.drawRect(
                        left.toFloat(),
                        (view.top - headerHeight).toFloat(),
                        right.toFloat(),
                        view.top.toFloat(),
                        headerBgPaint
                    )
                    textPaint.getTextBounds(sectionName, 0, sectionName.length, bounds)
                    val fontMetrics = textPaint.fontMetricsInt
                    // This is the offset from the text's centre to its baseline. With top -15 and
                    // bottom 4 it is 19 / 2 - 4 = 5 in integer math, so with headerHeight 23,
                    // centerY = 11 + 5 = 16 px below the band's top.
                    val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
                    val centerY = headerHeight / 2 + baseline.toFloat()
                    c.drawText(headerText, (left + textPadding).toFloat(), view.top - headerHeight + centerY, textPaint)
                } else {
                    // Dividers start after textPadding, so they are indented while headers span
                    // the full padded width.
                    c.drawRect((left + textPadding).toFloat(), (view.top - dividerHeight).toFloat(), (right).toFloat(), (view.top).toFloat(), dividerPaint)
                }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = state.itemCount
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // pre holds the last visible section, so only the first visible child of each section
        // draws an overlay; empty names are skipped. This comparison is case-sensitive, unlike
        // shouldShowHeader.
        var pre: String = ""
        val bounds = Rect()
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            val section = callback.getSectionName(position)
            if ("" == section || TextUtils.equals(pre, section)) {
                pre = section
                continue
            }
            pre = section

            val viewBottom = view.bottom
            val textY = Math.max(headerHeight, view.top)
            var top = textY.toFloat()
            // push the sticky header up when the next item starts another section
            if (position + 1 < itemCount) {
                val nextSection = callback.getSectionName(position + 1)
                // With headerHeight 23, view.top -10 and view.bottom 15, textY is 23. If the next
                // item starts another section, 15 < 23 moves top to 15, so the band spans -8 to
                // 15.
                if (nextSection != section && viewBottom < top) {
                    top = viewBottom.toFloat()
                }
            }

            c.drawRect(left.toFloat(), top - headerHeight, right.toFloat(), top, headerBgPaint)
            textPaint.getTextBounds(section, 0, section.length, bounds)
            val fontMetrics = textPaint.fontMetricsInt
            val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            val centerY = headerHeight / 2 + baseline.toFloat()
            // The overlay draws the name as given, while onDraw upper-cases it.
            c.drawText(section, (left + textPadding).toFloat(), top - headerHeight + centerY, textPaint)
        }
    }

    /**
     * The callback is queried for a position and for its neighbours at position - 1 and position +
     * 1.
     */
    interface SectionCallback {
        fun getSectionName(position: Int): String
    }
}

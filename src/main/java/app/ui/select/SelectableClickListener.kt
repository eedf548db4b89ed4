/*
 * Handles a date tap in a month-grid picker: it records the date on the adapter, leaves the tapped
 * cell as the only selected cell among the visible months, then notifies the adapter's listener.
 */
package app.ui.select

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.iterator

class SelectableClickListener(
    private val adapter: DatePickerAdapter,
    private val item: DatePickerDateData,
    private val holder: DatePickerAdapter.MonthViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {

        // 记录值
        adapter.selectedTime = item.startTime
        // 更新视图,当前选中
        v.isSelected = true
        // 当前月份内检查未选中的时间
        for (timeItem in holder.gridView) {
            if (timeItem.isSelected && timeItem != v) {
                timeItem.isSelected = false
            }
        }

        // 其它月份
        val recycler = adapter.recyclerView
        // Only month views currently attached as children of the parent are scanned;
        // getChildViewHolder maps each one back to its holder, and the tapped month is skipped.
        if (recycler != null && holder.itemView.parent != null) {
            for (it in (holder.itemView.parent as ViewGroup).children) {
                // 处理每一个月份数据
                val otherHolder = recycler.getChildViewHolder(it) as? DatePickerAdapter.MonthViewHolder
                if (otherHolder != null && otherHolder != holder) {
                    otherHolder.gridView.children.forEach {
                        if (it.isSelected) {
                            it.isSelected = false
                        }
                    }
                }
            }
        }
        // 回调
        adapter.listener.onDateSelected(item.startTime)
    }
}

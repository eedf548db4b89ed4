/*
 * Binds a mixed list of violation records, banner images and section headers into a RecyclerView.
 * getItemViewType picks a view type from each entry's class, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the holder by casting the entry back to
 * its model. The public items list is state shared with callers, so the class of the entry at each
 * position must match the type chosen for it. Banner taps pass the banner's url to the optional
 * callback.
 */
package app.cashwithdraw

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.MessageBannerModel
import com.dratetia.rentaria.model.ViolationPositionModel
import com.dratetia.rentaria.model.ViolationsQueryItemModel
import com.facebook.drawee.view.SimpleDraweeView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * onItemClick may be null, and then banner taps do nothing.
 */
class ViolationsAdapter(private val onItemClick: ((String) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<Any> = ArrayList()
    /**
     * One formatter is reused for every bind; the pattern shows minutes in the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViolationItemHolder) {
            val itemData = items[position] as ViolationsQueryItemModel
            // The date is read as seconds since the epoch and scaled to milliseconds, so 60
            // becomes 60000; null or non-positive values hide the view.
            itemData.date?.takeIf { it > 0 }?.let {
                holder.dateView.text = dateFormat.format(Date(it * 1000))
                holder.dateView.visibility = View.VISIBLE
            } ?: run { holder.dateView.visibility = View.GONE }

            // Each field sets visibility in both branches because holders are recycled and would
            // otherwise keep a previous row's state; blank or null titles hide the row.
            itemData.position?.title.takeIf { !it.isNullOrBlank() }?.let {
                holder.locationView.text = it
                holder.locationView.visibility = View.VISIBLE
            } ?: run { holder.locationView.visibility = View.GONE }

            itemData.detail.takeIf { !it.isNullOrBlank() }?.let {
                holder.detailView.text = it
                holder.detailView.visibility = View.VISIBLE
            } ?: run { holder.detailView.visibility = View.GONE }

            itemData.money?.let {
                // Only a null money hides the view; the value "-1" still shows, with a placeholder
                // in place of the amount.
                val money = "罚款 ${it.takeIf { money -> money != "-1" } ?: "未提供"}"
                val spannableString = SpannableString(money)
                // Colouring starts at offset 3, past the two-character label and its space, so
                // only the amount or placeholder gets the accent colour; for the label followed by
                // 200, characters 3 to 6 are coloured.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.clColorDangerAccent)), 3, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.moneyView.text = spannableString
                holder.moneyView.visibility = View.VISIBLE
            } ?: run { holder.moneyView.visibility = View.GONE }

            itemData.point?.let {
                // Points follow the same rules as the fine: "-1" shows the placeholder, null hides
                // the view, and offset 3 skips the label.
                val point = "扣分 ${it.takeIf { point -> point != "-1" } ?: "未提供"}"
                val spannableString = SpannableString(point)
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.clColorDangerAccent)), 3, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.pointView.text = spannableString
                holder.pointView.visibility = View.VISIBLE
            } ?: run { holder.pointView.visibility = View.GONE }
        } else if (holder is BannerItemHolder) {
            val itemData = items[position] as MessageBannerModel
            holder.bannerImage.setImageURI(itemData.image)
            // The listener is replaced on every bind so a recycled holder never opens an earlier
            // banner's url; a null url makes the tap a no-op.
            holder.bannerImage.setOnClickListener { itemData.url?.let { onItemClick?.invoke(it) } }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // 1 is a banner, 3 a section header and 2 any other entry; type 2 entries must be
        // ViolationsQueryItemModel, or the cast in onBindViewHolder throws.
        return if (items[position] is MessageBannerModel) 1 else if (items[position] is ViolationPositionModel) 3 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> BannerItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_violation_banner, parent, false))
            // Any other type, including 2, gets the violation row layout.
            3 -> TitleItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_violation_title, parent, false))
            else -> ViolationItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_violation_list, parent, false))
        }
    }

    class ViolationItemHolder(ui: View) : RecyclerView.ViewHolder(ui) {
        val dateView: TextView = ui.findViewById(R.id.violation_date)
        val locationView: TextView = ui.findViewById(R.id.violation_location)
        val detailView: TextView = ui.findViewById(R.id.violation_detail)
        val moneyView: TextView = ui.findViewById(R.id.violation_money)
        val pointView: TextView = ui.findViewById(R.id.violation_point)
    }

    /**
     * Header rows hold no bound fields, and onBindViewHolder leaves them untouched.
     */
    class TitleItemHolder(ui: View) : RecyclerView.ViewHolder(ui)

    class BannerItemHolder(ui: View) : RecyclerView.ViewHolder(ui) {
        val bannerImage: SimpleDraweeView = ui.findViewById(R.id.img)
    }
}

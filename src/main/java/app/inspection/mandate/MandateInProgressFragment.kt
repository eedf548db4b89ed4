/*
 * Shows the contact details of an order whose mandate is in progress. onCreateView inflates the
 * layout once and caches it. onActivityCreated then fills the address, phone and receiver views
 * from the contact of the RefundOrder passed under "orderDetail".
 */
package app.inspection.mandate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dratetia.rentaria.R

import app.carservice.base.BroadcastFragment
import app.carservice.model.RefundOrder

class MandateInProgressFragment : BroadcastFragment() {

    lateinit var addressTextView: TextView
    lateinit var phoneTextView: TextView
    lateinit var receiverTextView: TextView
    /**
     * Cached root; onCreateView reuses it and skips inflation on later calls.
     */
    lateinit var contentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!this::contentView.isInitialized) {
            contentView = inflater.inflate(
                R.layout.clcs_fragment_inspection_mandate_in_progress, container, false
            )
            addressTextView = contentView.findViewById(R.id.clcs_inspection_mandate_in_progress_address)
            phoneTextView = contentView.findViewById(R.id.clcs_inspection_mandate_in_progress_phone)
            receiverTextView = contentView.findViewById(R.id.clcs_inspection_mandate_in_progress_receiver)
        }
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments, the order or its contact is null, nothing is set and the views keep
        // their layout text.
        arguments?.getParcelable<RefundOrder?>("orderDetail")?.contact?.let { contact ->
            addressTextView.text = "${contact.region} ${contact.address}"
            phoneTextView.text = contact.phone
            receiverTextView.text = contact.name
        }
    }
}

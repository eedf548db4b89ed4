/*
 * Shows a sample dialog whose content depends on a QA_TYPE argument. It is sized to part of the
 * screen width and closes when tapped anywhere on it or outside it. The companion show builds the
 * fragment with QA_TYPE set to engineNumber and stores a callback, then the instance show adds it
 * under the class's canonical name. onViewCreated reads the argument to decide whether the
 * no-engine-number link is shown and wired.
 */
package app.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.DeviceInfo2
import com.dratetia.rentaria.R

class CarInputSampleDialog : DialogFragment(R.layout.dialog_car_input_qa_sample) {

    private val noEngineNumberTextView
        get() = requireView().findViewById<TextView>(R.id.dialog_car_input_sample_no_engine_number)

    lateinit var onClickNoEngineNumber: () -> Unit

    /**
     * Removes any fragment already registered under the same tag in the same transaction that adds
     * this one, so repeated calls leave a single dialog with that tag; commitAllowingStateLoss
     * lets the commit go through even after state has been saved.
     */
    fun show(fragmentManager: FragmentManager) {
        val tag = CarInputSampleDialog::class.java.canonicalName
        val existed = fragmentManager.findFragmentByTag(tag)
        fragmentManager.beginTransaction()
            .apply {
                if (existed != null) {
                    remove(existed)
                }
            }
            .add(this, tag)
            .commitAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            // Width is 0.6 of the reported screen width, truncated to an int; a 1080 px screen
            // gives 648 px.
            params.width = (DeviceInfo2.getScreenWidth(requireContext()) * 0.6).toInt()
            params.dimAmount = 0.7F
            window.attributes = params
        }

        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val qaType = arguments?.getString("QA_TYPE")
        when (qaType) {
            "engineNumber" -> {
                noEngineNumberTextView.visibility = View.VISIBLE
                // onClickNoEngineNumber is assigned by the companion show. After recreation it
                // may be unset, and then the click only dismisses.
                noEngineNumberTextView.setOnClickListener {
                    if (::onClickNoEngineNumber.isInitialized) {
                        onClickNoEngineNumber()
                    }
                    dismissAllowingStateLoss()
                }
            }
            "vin" -> {
                noEngineNumberTextView.visibility = View.GONE
            }
            else -> {
                // A missing or unrecognised QA_TYPE closes the dialog as soon as its view is
                // created.
                dismissAllowingStateLoss()
            }
        }
        view.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onClickNoEngineNumber: () -> Unit) {
            val dialog = CarInputSampleDialog().apply {
                arguments = Bundle().apply {
                    putString("QA_TYPE", "engineNumber")
                }
                this.onClickNoEngineNumber = onClickNoEngineNumber
            }
            dialog.show(fragmentManager)
        }
    }
}

/*
 * Shows a non-cancelable bottom sheet with three actions (album, take, cancel). Each action calls
 * its caller-supplied callback and then dismisses the sheet. create() fills in all three
 * callbacks; ChooseImageClickListener maps the codes 0, 1 and 2 to those callbacks; show() swaps
 * out any sheet already registered under the class's canonical name.
 */
package app.ui.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dratetia.rentaria.R

/**
 * The callbacks are assigned by create() or by the caller before show(); an instance without them,
 * such as one recreated by the system, dismisses itself when created.
 */
class PickerDialogBuilder : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    
    companion object Factory {
        
        /**
         * Assigning all three callbacks here is what lets the check in onCreate pass.
         */
        @JvmStatic
        fun create(
            onAlbumClicked: (View) -> Unit,
            onTakeClicked: (View) -> Unit,
            onCancelClicked: (View) -> Unit
        ): PickerDialogBuilder {
            return PickerDialogBuilder().also {
                it.onAlbumClicked = onAlbumClicked
                it.onTakeClicked = onTakeClicked
                it.onCancelClicked = onCancelClicked
            }
        }
    }
    
    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException. onCreate
     * checks only onAlbumClicked, so callers must set all three together.
     */
    lateinit var onAlbumClicked: (View) -> Unit
    lateinit var onTakeClicked: (View) -> Unit
    lateinit var onCancelClicked: (View) -> Unit
    
    /**
     * Unlike AdDialogFragment.show, this always adds the instance after removing whatever fragment
     * holds the tag.
     */
    fun show(fragmentManager: FragmentManager) {
        val tag = PickerDialogBuilder::class.java.canonicalName
        val fragment = fragmentManager.findFragmentByTag(tag)
        
        val transaction = fragmentManager.beginTransaction()
        if (fragment != null) {
            transaction.remove(fragment)
        }
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel turned off, only the three buttons close the sheet.
        isCancelable = false
        if (!::onAlbumClicked.isInitialized) {
            // Recreated by the system without callbacks, so there is nothing to deliver clicks to.
            dismissAllowingStateLoss()
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_image, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.choose_image_dialog_album).setOnClickListener(ChooseImageClickListener(0,this))
        view.findViewById<View>(R.id.choose_image_dialog_take).setOnClickListener(ChooseImageClickListener(1,this))
        view.findViewById<View>(R.id.choose_image_dialog_cancel).setOnClickListener(ChooseImageClickListener(2,this))
    }
    
    
    /**
     * Action codes follow the wiring in onViewCreated: 0 album, 1 take, 2 cancel; any other code
     * does nothing. The callback runs before the dismissal, and the clicked view is passed on.
     */
    class ChooseImageClickListener(private val action:Int,private val dialog:PickerDialogBuilder) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(action){
                0->{
                    dialog.onAlbumClicked(view!!)
                    dialog.dismissAllowingStateLoss()
                }
                1->{
                    dialog.onTakeClicked(view!!)
                    dialog.dismissAllowingStateLoss()
                }
                2->{
                    dialog.onCancelClicked(view!!)
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}

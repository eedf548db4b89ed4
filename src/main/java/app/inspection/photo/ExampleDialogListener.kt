/*
 * Handles a tap on a photo slot in ReuploadFragment by showing a full-width dialog with
 * take-photo, select-picture and cancel actions. It first stores the slot's type as the fragment's
 * currentKey, so that the photo that comes back is filed under that slot. It then picks the hint
 * text, sample image and camera frame for that type. Only the take-photo listener receives the
 * hints and frame backgrounds; the other two listeners get just the fragment and the dialog.
 */
package app.inspection.photo

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import app.inspection.photo.adapter.ImageUploadAdapter
import com.dratetia.rentaria.R

class ExampleDialogListener(val fragment: ReuploadFragment) : ImageUploadAdapter.ItemCallback {

    override fun onItemClick(item: ImageUploadAdapter.ImageItem, view: View) {
        fragment.currentKey = item.type

        // These are the defaults for any type not matched below: exampleId 0 hides the sample
        // image, and tips and background stay as empty arrays.
        var exampleId: Int = 0
        var tips: Array<String> = arrayOf()

        var background = IntArray(0)
        when (fragment.currentKey) {
            "licensefront" -> {
                tips = arrayOf(fragment.getString(R.string.clcs_camera_bottom_desc, "行驶证"))
                exampleId = R.drawable.clcs_license_front
                background = intArrayOf(R.drawable.clcs_camera_frame_bg)
            }
            "licenseback" -> {
                tips = arrayOf(fragment.getString(R.string.clcs_camera_bottom_inverse_desc, "行驶证"))
                exampleId = R.drawable.clcs_license_back
                background = intArrayOf(R.drawable.clcs_camera_frame_inverse_bg)
            }
            "idcardfront" -> {
                tips = arrayOf(fragment.getString(R.string.clcs_camera_bottom_id_card_desc, "身份证", "正面"))
                exampleId = R.drawable.clcarservice_id_card_front
                background = intArrayOf(R.drawable.clcs_camera_id_card_bg)
            }
            "idcardback" -> {
                tips = arrayOf(fragment.getString(R.string.clcs_camera_bottom_id_card_desc, "身份证", "背面"))
                exampleId = R.drawable.clcarservice_id_card_back
                background = intArrayOf(R.drawable.clcs_camera_id_card_inverse_bg)
            }
            "insurancepicture" -> {
                // insurancepicture gets a sample image but no hint text, and background keeps its
                // empty default.
                tips = arrayOf()
                exampleId = R.drawable.clcs_insurance_example
            }
        }

        val dialog = Dialog(fragment.requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.clcs_layout_select_picture_dialog)
        // A zero id means no sample was chosen, so the view is removed from the layout instead of
        // being left blank.
        if (exampleId != 0) {
            val imageExample = dialog.findViewById<ImageView>(R.id.imageview_example)
            imageExample.setImageResource(exampleId)
        } else {
            val imageExample = dialog.findViewById<View>(R.id.imageview_example)
            imageExample.visibility = View.GONE
        }

        val textTake = dialog.findViewById<View>(R.id.textview_take_photo)
        textTake.setOnClickListener(CameraOptionsClickListener(fragment, tips, background, dialog))

        val textSelect = dialog.findViewById<View>(R.id.textview_select_picture)
        textSelect.setOnClickListener(DialogConfirmClickListener(fragment, dialog))

        val buttonCancel = dialog.findViewById<View>(R.id.textview_cancel)
        buttonCancel.setOnClickListener(DismissClickListener(dialog))

        dialog.ownerActivity = fragment.activity
        dialog.show()

        // Sizes the shown window to the screen's full pixel width and full height over a black
        // backdrop at alpha 80 of 255, which keeps the fragment dimly visible behind the dialog.
        val displayMetrics = fragment.resources.displayMetrics
        val window = dialog.window
        if (window != null) {
            window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.argb(80, 0, 0, 0)))
        }
    }
}

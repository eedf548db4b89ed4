/*
 * Shows a non-cancelable dialog with one row per permission group. show() packs the permission
 * array and description map into arguments, removes any earlier instance by tag and adds the new
 * one. onCreateView inflates the layout once and caches the rows. onActivityCreated then hides
 * rows whose permissions were not requested and swaps in custom texts. onStart sets the window
 * width, and the go button dismisses the dialog before notifying listener.
 */
package permission.ui

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dratetia.rentaria.R

/**
 * 权限申请弹窗
 *
 * permissions: 申请权限的列表
 * descriptions: 各权限的说明文字
 */
class PermissionDialog : DialogFragment() {

    /**
     * A plain field, not kept in arguments, so a recreated dialog has no listener and the button
     * only dismisses.
     */
    var listener: OnPermissionClickListener? = null

    private lateinit var locationTextView: TextView

    private lateinit var phoneTextView: TextView

    private lateinit var cameraTextView: TextView

    private lateinit var goTextView: TextView

    private lateinit var voiceTextView: TextView

    private lateinit var storageTextView: TextView

    private lateinit var calendarTextView: TextView

    /**
     * Kept across onCreateView calls so inflation and lookups happen only once.
     */
    private lateinit var contentView: View

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back press and outside taps do nothing; only the go button closes the dialog.
        isCancelable = false
        val permissions = arguments?.getStringArray("permissions")
        // The map is keyed by permission name. A missing or differently typed value gives null,
        // which skips the text step.
        val des = (arguments?.getSerializable("descriptions") as? HashMap<String, String>)
        // With no permissions, row visibility keeps the layout defaults.
        if (!permissions.isNullOrEmpty()) {
            // Example: ["CAMERA", "READ_CALENDAR"] shows the camera and calendar rows and hides
            // the other four. A row shows when any permission of its group is present.
            locationTextView.visibility = if (permissions.contains(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) || permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
            ) View.VISIBLE else View.GONE
            phoneTextView.visibility = if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) View.VISIBLE else View.GONE
            cameraTextView.visibility = if (permissions.contains(Manifest.permission.CAMERA)) View.VISIBLE else View.GONE
            voiceTextView.visibility = if (permissions.contains(Manifest.permission.RECORD_AUDIO)) View.VISIBLE else View.GONE
            storageTextView.visibility = if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions.contains(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) View.VISIBLE else View.GONE
            calendarTextView.visibility = if (permissions.contains(Manifest.permission.READ_CALENDAR) || permissions.contains(
                    Manifest.permission.WRITE_CALENDAR
                )
            ) View.VISIBLE else View.GONE
        }
        // A description replaces a row's text only when non-blank. Otherwise the layout's text
        // stays.
        if (!des.isNullOrEmpty()) {
            var location = des[Manifest.permission.ACCESS_COARSE_LOCATION]
            // The coarse entry is preferred. The fine one is used only when no coarse key exists.
            location = location ?: des[Manifest.permission.ACCESS_FINE_LOCATION]
            if (!location.isNullOrBlank()) {
                locationTextView.text = location
            }

            val phone = des[Manifest.permission.READ_PHONE_STATE]
            if (!phone.isNullOrBlank()) {
                phoneTextView.text = phone
            }

            val camera = des[Manifest.permission.CAMERA]
            if (!camera.isNullOrBlank()) {
                cameraTextView.text = camera
            }

            var storage = des[Manifest.permission.WRITE_EXTERNAL_STORAGE]
            // The write entry is preferred over the read one.
            storage = storage ?: des[Manifest.permission.READ_EXTERNAL_STORAGE]
            if (!storage.isNullOrBlank()) {
                storageTextView.text = storage
            }

            var calendar = des[Manifest.permission.READ_CALENDAR]
            // The read entry is preferred over the write one.
            calendar = calendar ?: des[Manifest.permission.WRITE_CALENDAR]
            if (!calendar.isNullOrBlank()) {
                calendarTextView.text = calendar
            }

            val voice = des[Manifest.permission.RECORD_AUDIO]
            if (!voice.isNullOrBlank()) {
                voiceTextView.text = voice
            }
        }
        // Dismisses first, then calls back. The state-loss variant does not throw after the host
        // has saved state.
        goTextView.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clui_dialogTipsTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!this::contentView.isInitialized) {
            contentView = inflater.inflate(R.layout.clbase_dialog_home_permission, container, false)

            locationTextView = contentView.findViewById(R.id.home_permissions_dialog_location)

            phoneTextView = contentView.findViewById(R.id.home_permission_dialog_phone)

            goTextView = contentView.findViewById(R.id.home_permissions_dialog_go)

            cameraTextView = contentView.findViewById(R.id.home_permission_camera)

            voiceTextView = contentView.findViewById(R.id.home_permission_voice)

            storageTextView = contentView.findViewById(R.id.home_permission_storage)

            calendarTextView = contentView.findViewById(R.id.home_permission_calendar)
        }
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // Null when the fragment is not showing as a dialog; sizing is skipped then.
        val dialog = dialog ?: return
        val metric = resources.displayMetrics
        val width = metric.widthPixels
        dialog.window?.let {
            val params = it.attributes
            // The width is 80% of the screen, e.g. 1080 px becomes 864 px. The height is left to
            // the layout.
            params.width = (width * 0.8f).toInt()
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    /**
     * Fired once the go button has dismissed the dialog.
     */
    interface OnPermissionClickListener {
        fun onClicked()
    }

    companion object {

        /**
         * Builds a fresh dialog each call and returns it before the transaction has run, so it is
         * not yet attached.
         */
        @JvmStatic
        fun show(
            permissions: Array<String>,
            des: HashMap<String, String>?,
            fragmentManager: FragmentManager
        ): PermissionDialog {
            val dialog = PermissionDialog()
            val bundle = Bundle()
            bundle.putStringArray("permissions", permissions)
            // A null map is stored as is, and onActivityCreated then applies no descriptions.
            bundle.putSerializable("descriptions", des)
            dialog.arguments = bundle
            val transaction = fragmentManager.beginTransaction()
            val fragment =
                fragmentManager.findFragmentByTag(PermissionDialog::class.java.simpleName)
            // Removing a fragment with the same tag in the same transaction keeps at most one
            // dialog shown through this method.
            if (fragment != null) {
                transaction.remove(fragment)
            }
            if (dialog.isAdded) {
                transaction.show(dialog)
            } else {
                transaction.add(dialog, PermissionDialog::class.java.simpleName)
            }
            // The commit runs asynchronously and is allowed even after the host has saved its
            // state.
            transaction.commitAllowingStateLoss()
            return dialog
        }
    }
}

/*
 * Shows a centered, non-cancelable dialog built from clad_dialog_video with a close button and a
 * go-on button, each of which dismisses the dialog and then calls the matching listener set by the
 * caller.
 */
package e.a.b.a.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratetia.rentaria.R

class AdDialogFragment: DialogFragment() {

    var goOnListener: View.OnClickListener? = null
    var closeListener: View.OnClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps no longer dismiss it, so only the two buttons can close
        // it.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.VideoDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.clad_dialog_video, container, false)
        view.findViewById<TextView>(R.id.close).setOnClickListener(DialogClickListener(0, this))
        view.findViewById<TextView>(R.id.go_on).setOnClickListener(DialogClickListener(1, this))
        return view
    }

    override fun onStart() {
        super.onStart()
        val mDialog = dialog
        if(mDialog != null && mDialog.window != null){
            val dm = resources.displayMetrics
            val window = mDialog.window
            val params = window?.attributes
            // Width is 80 percent of the screen; for example, 1080 pixels wide gives 864.
            params?.width = (dm.widthPixels * 0.8).toInt()
            params?.gravity = Gravity.CENTER
            window?.attributes = params
        }
    }

    /**
     * Index 0 is the close button and 1 the go-on button. dismissAllowingStateLoss runs first so
     * the dialog closes even after state is saved, and a null listener just leaves it dismissed.
     */
    class DialogClickListener(private val index: Int, private val dialog: AdDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {

            when (index) {
                0 -> {
                    dialog.dismissAllowingStateLoss()
                    dialog.closeListener?.onClick(v)
                }
                1 -> {
                    dialog.dismissAllowingStateLoss()
                    dialog.goOnListener?.onClick(v)
                }
            }
        }
    }

}

package shared.lib.util.toast

import android.content.Context
import android.widget.Toast

fun Context.showShortToast(msg: CharSequence) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

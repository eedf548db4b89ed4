/*
 * Writes third-party user info into the private task preferences file and emits Unit once the edit
 * is queued.
 */
package app.violation.flow

import android.content.Context
import app.task.util.UserThirdInfo
import com.dratetia.rentaria.App
import kotlinx.coroutines.flow.flow

class SaveThirdInfoFlow(private val info: UserThirdInfo?) {

    operator fun invoke() = flow {
        val accountSp = App.appContext
                .getSharedPreferences("task", Context.MODE_PRIVATE)
        val spEdit = accountSp.edit()
        var name: String? = ""
        // Null info clears the stored value and leaves the saved name as an empty string.
        if (info == null) {
            spEdit.putString("third_info", "")
        } else {
            // Format is time, a comma, then the id if present; time 5 with a null id stores "5,".
            val sb = StringBuffer()
            sb.append(info.time)
            sb.append(",")
            if (info.id != null) {
                sb.append(info.id)
            }
            spEdit.putString("third_info", sb.toString())
            name = info.name
        }
        spEdit.putString("third_info_name", name)
        // apply writes asynchronously, so the emitted Unit does not guarantee the data is on disk.
        spEdit.apply()
        emit(Unit)
    }
}

/*
 * Builds a new liveData running UploadBlock for each file path; a null path throws once that block
 * runs.
 */
package account.deactivate

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class PathSwitchFunction(private val viewModel: ViewModel2) : Function<String, LiveData<String?>> {
    override fun apply(input: String?): LiveData<String?>? {
        return liveData { UploadBlock(input!!, viewModel) }
    }
}

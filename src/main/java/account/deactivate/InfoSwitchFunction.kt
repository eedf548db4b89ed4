/*
 * Builds a new liveData running InfoLoadBlock for each info query map; a null map throws once that
 * block runs.
 */
package account.deactivate

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class InfoSwitchFunction(private val viewModel: ViewModel2) : Function<Map<String, String>, LiveData<Unit?>> {
    override fun apply(input: Map<String, String>?): LiveData<Unit?>? {
        return liveData { InfoLoadBlock(input!!, viewModel) }
    }
}

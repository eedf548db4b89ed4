/*
 * Drives the account screen's logout, assets and user info loading through LiveData triggers:
 * setting a trigger makes its switchMap start a new request and drop the previous result source.
 * Logout uses a callback-based enqueue that writes into a fresh LiveData. Assets and user info run
 * fetchers inside flows on the IO dispatcher. All three share one lazily built ServiceHolder, and
 * loadUserInfo fires both the user info and assets requests.
 */
package account.deactivate

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.rentaria.api.PassportApi
import app.setting.ui.request.MineAssetsFetcher
import app.setting.ui.request.ResultCallback
import app.setting.ui.request.ResultState
import app.setting.ui.request.ServiceHolder
import app.setting.ui.request.UserInfoFetcher
import com.dratetia.rentaria.model.user.MineAssetsModel
import com.dratetia.rentaria.model.user.UserInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MineViewModel : ViewModel() {
    /**
     * Built on first use, so no service holder exists until an observed trigger's switchMap runs.
     */
    private val repository: Lazy<ServiceHolder> = lazy { ServiceHolder() }

    @JvmField val logoutTrigger = MutableLiveData<Unit>()
    private val assetsTrigger = MutableLiveData<Pair<String?, String?>>()
    private val userInfoTrigger = MutableLiveData<Unit>()

    val logoutResult: LiveData<ResultState> =
        logoutTrigger.switchMap {
            val repo = repository.value
            val result = MutableLiveData<ResultState>()
            // LOADING is set before enqueue so observers see progress before ResultCallback posts
            // the outcome into this same LiveData.
            result.value = ResultState(ResultState.Status.LOADING, "", null, null)
            (repo.passportService.value as PassportApi).logout().enqueue(ResultCallback(result))
            result
        }
    val assets: LiveData<MineAssetsModel?> =
        assetsTrigger.switchMap { liveData { flow { MineAssetsFetcher(repository.value, it.first, it.second, "wode").invoke(this) }.flowOn(Dispatchers.IO).catch { }.collect{emit(it)  } } }
    val userInfo: LiveData<UserInfo?> =
        userInfoTrigger.switchMap { liveData { flow { UserInfoFetcher(repository.value).invoke(this) }.flowOn(Dispatchers.IO).catch { emit(null) }.collect{emit(it)  } } }

    fun loadUserInfo() {
        userInfoTrigger.value = Unit
        refreshAssets()
    }

    /**
     * Every call, even with an unchanged pair, sets the trigger and starts a new fetch for that
     * car model and number.
     */
    fun refreshAssets(carModel: String? = null, carNumber: String? = null, extra: String? = null) {
        assetsTrigger.setValue(Pair<String?, String?>(carModel, carNumber))
    }
}

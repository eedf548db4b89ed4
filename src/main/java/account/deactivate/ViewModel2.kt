/*
 * Holds two request pipelines: setting infoQuery or pathQuery starts a new request through
 * switchMap, whose progress goes to infoState or uploadState and whose value comes out of
 * infoResult or pathResult. Requests only run while the matching result LiveData is observed.
 */
package account.deactivate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.result.PayResult
import app.setting.ui.request.ServiceHolder2

class ViewModel2 : ViewModel() {

    val repository = ServiceHolder2()

    /**
     * 信息参数
     */
    @JvmField
    val infoQuery = MutableLiveData<Map<String, String>>()
    /**
     * 图片上传
     */
    val pathQuery = MutableLiveData<String>()

    /**
     * 图片上传请求
     */
    val uploadState = MutableLiveData<PayResult>()
    /**
     * 信息请求
     */
    val infoState = MutableLiveData<PayResult>()

    /**
     * 信息请求结果
     */
    val infoResult: LiveData<Unit?> = infoQuery.switchMap(InfoSwitchFunction(this)::apply)

    /**
     * 图片上传结果
     */
    val pathResult: LiveData<String?> = pathQuery.switchMap(PathSwitchFunction(this)::apply)


}

/*
 * Runs five independent server queries for the coupon page, each started by setting its own
 * MutableLiveData trigger. Each switchMap builds a liveData block that calls the service from
 * LazyServiceHolder.getService(actionRepository) inside a flow. Any thrown error is caught and
 * wrapped as a Result holding Result.Failure, which the collector turns into null. So observers of
 * items, enabled, codeResult, editResult and refreshResult see null both on failure and when the
 * response or its data is null.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.traffic.model.CarTypeList
import app.traffic.model.CityInfo
import app.traffic.model.ViolationRuleInfo
import app.violation.flow.LazyServiceHolder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect

/**
 * 使用优惠券的页面所需的几个查询动作：
 *
 * 按关键词查询列表；
 *
 * 校验入参是否可用；
 *
 * 检测输入的违章码；
 *
 * 重新加载地区列表；
 *
 * 刷新信息
 */
class CouponActionViewModel : ViewModel() {

    // 网络请求服务提供入口
    internal val actionRepository = LazyServiceHolder()

    // 触发查询优惠券的关键词
    val query = MutableLiveData<String>()

    // 触发输入的违章码
    val codeInput = MutableLiveData<Pair<String?, String?>>()

    // 重新选择地区的触发入口
    val input = MutableLiveData<String>()

    // 查询执行(提交后的)状态
    val actionState = MutableLiveData<PayResult>()

    // 优惠券列表
    val items: LiveData<List<CityInfo>?>

    // 入参合法状态
    val checkResult = MutableLiveData<Pair<Boolean, String?>>()

    // 入参合法性
    val enabled: LiveData<Boolean?>

    // 违章信息结果
    val codeResult: LiveData<ViolationRuleInfo?>

    // 地区列表
    val editResult: LiveData<CarTypeList?>

    // 触发刷新信息
    val refreshTrigger = MutableLiveData<Unit>()

    // 刷新结果
    val refreshResult: LiveData<CityInfo?>

    /**
     * The result LiveData are assigned here, and switchMap drops the previous inner liveData
     * whenever its trigger gets a new value, so only the latest request reaches observers.
     */
    init {
        /**
         * 执行查询优惠券的逻辑
         */
        items = query.switchMap { keyword ->
            liveData {
                // A null response from fetchTrafficCityList yields null data, which observers
                // receive the same way as a failure.
                flow { emit(Result<Any?>(LazyServiceHolder.getService(actionRepository).fetchTrafficCityList(keyword)?.data)) }
                    .catch {
                        // 查询出错，转成查询失败状态
                        emit(Result<Any?>(Result.Failure(CustomException())))
                    }
                    .collect {
                        // takeIf turns a caught Result.Failure into null, so a failed search emits
                        // a null list.
                        emit(it.value.takeIf { value -> value !is Result.Failure } as List<CityInfo>?)
                    }

            }
        }

        /**
         * 执行参数校验逻辑
         */
        enabled = checkResult.switchMap {
            liveData {
                val plate = it.second
                val city = it.first
                // The pair's Boolean is sent as "1" for true or "0" for false, with the second
                // slot as plate; for example (true, "A1") sends "1". enabled is true only for
                // response code 0, false for any other code, and null when the response is null or
                // the call throws.
                flow { emit(Result<Any?>(LazyServiceHolder.getService(actionRepository).setTrafficPushInfo(if (city) "1" else "0", plate)?.let { it.code == 0 })) }
                    .catch {
                        // 查询出错，转成查询失败状态
                        emit(Result<Any?>(Result.Failure(CustomException())))
                    }
                    .collect {
                        emit(it.value.takeIf { value -> value !is Result.Failure } as Boolean?)
                    }
            }
        }

        /**
         * 执行码检测逻辑
         */
        codeResult = codeInput.switchMap { (code, plate) ->
            liveData<ViolationRuleInfo?> {
                // code and plate may both be null and are passed through unchanged.
                flow { emit(Result<Any?>(LazyServiceHolder.getService(actionRepository).fetchTrafficRestrictionInfo(code, plate)?.data)) }
                    .catch {
                        // 查询出错，转成查询失败状态
                        emit(Result<Any?>(Result.Failure(CustomException())))
                    }
                    .collect {
                        emit(it.value.takeIf { value -> value !is Result.Failure } as ViolationRuleInfo?)
                    }
            }
        }

        /**
         * 执行地区列表重新加载逻辑
         */
        editResult = input.switchMap {
            liveData {
                // The string set on input is ignored, so any new value reloads the whole car type
                // list.
                flow { emit(Result<Any?>(LazyServiceHolder.getService(actionRepository).fetchTrafficCarTypes()?.data)) }
                    .catch {
                        // 查询出错，转成查询失败状态
                        emit(Result<Any?>(Result.Failure(CustomException())))
                    }
                    .collect {
                        emit(it.value.takeIf { value -> value !is Result.Failure } as CarTypeList?)
                    }
            }
        }

        /**
         * 执行刷新信息的逻辑
         */
        refreshResult = refreshTrigger.switchMap {
            liveData<CityInfo?> {
                // The Unit value carries no data, so each set of refreshTrigger simply reruns
                // fetchTrafficPushInfo.
                flow { emit(Result<Any?>(LazyServiceHolder.getService(actionRepository).fetchTrafficPushInfo()?.data)) }
                    .catch {
                        // 查询出错，转成查询失败状态
                        emit(Result<Any?>(Result.Failure(CustomException())))
                    }
                    .collect {
                        emit(it.value.takeIf { value -> value !is Result.Failure } as CityInfo?)
                    }
            }
        }
    }
}

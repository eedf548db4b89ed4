/*
 * Holds lazily created API clients and lends the task service to this package's Flow extensions;
 * only getTaskList adds IO dispatching and error catching.
 */
package app.violation.flow

import app.converter.ServiceLocator as ServiceFactory
import app.core.BaseComponent
import app.rentaria.api.PlatformApi
import app.rentaria.api.WelfareCwzApi
import com.dratetia.rentaria.model.MainTaskListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 任务 数据仓库类
 */
class TaskRepository : BaseComponent() {

    /**
     * The service factory builds the client on first access, and the same instance is reused
     * afterwards.
     */
    private val taskService: Lazy<WelfareCwzApi> = lazy {
        ServiceFactory.create(WelfareCwzApi::class.java)
    }
    val extraService: Lazy<PlatformApi> = lazy {
        ServiceFactory.create(PlatformApi::class.java)
    }

    fun getTaskService() = taskService.value

    /**
     * 获取主要任务列表。
     */
    fun getTaskList(type: String?, platform: String?): Flow<List<MainTaskListModel>?> {
        // Any exception is caught, so the flow completes without emitting, and the request runs on
        // the IO dispatcher.
        return flow {
            val data = getTaskService().fetchTaskList(type, platform)?.data
            emit(data)
        }.catch { ex ->
        }.flowOn(Dispatchers.IO)
    }

}

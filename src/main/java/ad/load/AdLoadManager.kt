/*
 * Sends ad requests either to the ad cache or to AdLoadTask runs on TaskExecutor, and tracks the
 * tasks still running. Internal tasks are grouped per AdStateCallback container in tasks, and
 * external ones are keyed by listener in tasksByObserver. Each task gets a function object that
 * calls removeTask or removeExternalTask when it has run. cancelContainer detaches listeners so
 * that results of a container's running tasks are dropped.
 */
package ad.load

import app.ad.banner.AdStateCallback
import ad.model.AdCache
import ad.model.AdData
import ad.util.TaskExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AdLoadManager {

    /**
     * Each container's list is a CopyOnWriteArrayList, so removeTask and cancelContainer can
     * iterate it while worker threads add or remove tasks.
     */
    val tasks = ConcurrentHashMap<AdStateCallback, MutableList<AdLoadTask>>()
    val tasksByObserver = ConcurrentHashMap<AdLoadListener, AdLoadTask>()

    fun startExternalTask(adIds: Array<String>, listener: AdLoadListener, cacheable: Boolean, forceRefresh: Boolean) {
        val task = AdLoadTask(adIds, cacheable, forceRefresh, listener, RemoveExternalTaskFunction())
        // If this listener already has a task, both its listener key and its entry are removed
        // before the new task is stored; the old task itself is not stopped.
        tasksByObserver[listener]?.run {
            this.listener?.run {
                tasksByObserver.remove(this)
            }
            tasksByObserver.values.remove(this)
        }
        tasksByObserver[listener] = task
        TaskExecutor.INSTANCE.execute(task)
    }

    /**
     * 添加内部任务
     */
    fun loadAds(
        ids: Array<String>,
        strategy: AdLoadState,
        cacheable: Boolean,
        forceRefresh: Boolean,
        adContainer: AdStateCallback,
        observer: AdLoadListener
    ) {
        // Any strategy other than these three leaves the observer uncalled. With the third, take
        // ids a and b where only a is cached: this gives onLoaded with ad a now and starts a
        // server task for b alone.
        if (strategy == AdLoadState.Loading.INSTANCE) {
            // 只读取缓存
            loadFromCache(ids, observer)
        } else if (strategy == AdLoadState.Success.INSTANCE) {
            // 从服务器请求
            startTask(ids, cacheable, forceRefresh, adContainer, observer)
        } else if (strategy == AdLoadState.Failure.INSTANCE) {
            // 先读取缓存, 缓存中没有的再向服务器请求
            val adList = ArrayList<AdData>()
            val errorIds = ArrayList<String>()
            ids.forEach {
                AdCache.getAd(it)?.run {
                    adList.add(this)
                } ?: errorIds.add(it)
            }
            if (adList.isNotEmpty()) {
                observer.onLoaded(adList)
            }
            if (errorIds.isNotEmpty()) {
                startTask(errorIds.toTypedArray(), cacheable, forceRefresh, adContainer, observer)
            }
        }
    }

    fun startTask(
        adIds: Array<String>,
        cacheable: Boolean,
        forceRefresh: Boolean,
        adContainer: AdStateCallback,
        listener: AdLoadListener
    ) {
        val task = AdLoadTask(adIds, cacheable, forceRefresh, listener, RemoveTaskFunction())
        if (tasks.containsKey(adContainer)) {
            tasks[adContainer]?.add(task)
        } else {
            tasks[adContainer] = CopyOnWriteArrayList(listOf(task))
        }
        TaskExecutor.INSTANCE.execute(task)
    }

    /**
     * 外部任务完成时移除外部任务
     */
    fun removeExternalTask(task: AdLoadTask) {
        task.listener?.run {
            tasksByObserver.remove(this)
        }
        tasksByObserver.values.remove(task)
    }

    /**
     * 内部任务完成时移除内部任务
     */
    fun removeTask(task: AdLoadTask) {
        // Every container's list is scanned because the task holds no reference to its container;
        // after cancelContainer nothing is found.
        tasks.forEach {
            it.value.remove(task)
        }
    }

    /**
     * 清除对应视图容器的任务
     * 内部任务
     */
    fun cancelContainer(adContainer: AdStateCallback) {
        if (tasks.containsKey(adContainer)) {
            // Nulling each listener means results these tasks post later reach no one, while the
            // tasks themselves keep running to completion.
            tasks[adContainer]?.forEach {
                it.removeListener()
            }
        }
        tasks.remove(adContainer)
    }

    private fun AdLoadTask.removeListener() {
        this.listener = null
    }

    /**
     * 只从缓存中读取广告, 没有读到的回调失败
     */
    fun loadFromCache(adIds: Array<String>, listener: AdLoadListener) {
        // 读取缓存
        val adList = ArrayList<AdData>()
        val errorIds = ArrayList<String>()
        adIds.forEach {
            AdCache.getAd(it)?.run {
                adList.add(this)
            } ?: errorIds.add(it)
        }
        // A listener may receive both onLoaded and onFailure, in that order; empty adIds calls
        // neither.
        if (adList.isNotEmpty()) {
            listener.onLoaded(adList)
        }
        if (errorIds.isNotEmpty()) {
            listener.onFailure(errorIds.toTypedArray(), "not hit cache", null)
        }
    }


    class RemoveExternalTaskFunction : (AdLoadTask) -> Unit {
        override fun invoke(task: AdLoadTask) {
            removeExternalTask(task)
        }
    }

    class RemoveTaskFunction: (AdLoadTask) -> Unit {
        override fun invoke(task: AdLoadTask) {
            removeTask(task)
        }
    }

}

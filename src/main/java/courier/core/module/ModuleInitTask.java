package courier.core.module;

import app.router.CourierData;

/**
 * 模块的初始化任务。
 */
public abstract class ModuleInitTask {
    /**
     * @param data 缓存数据
     */
    public abstract void apply(CourierData data);
}

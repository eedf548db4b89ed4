package app.config;

import java.util.Map;

public interface ConfigCallback {
    /**
     * 加载完成回调接口
     * @param config 加载到的配置
     */
    void onLoaded(Map<String, String> config);
}

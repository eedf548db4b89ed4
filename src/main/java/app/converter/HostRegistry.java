package app.converter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 记录了要被替换的主机地址,以及替换后的地址
 */
public class HostRegistry {
    /**
     * key与其对应访问地址的映射, 由{@link HostRule#key}查找
     */
    public static final Map<String, HttpUrl> hostUrls = new HashMap<>();

    /**
     * 主机名与主机规则的映射
     */
    public static final Map<String, HostRule> hostRules = new HashMap<>();
}

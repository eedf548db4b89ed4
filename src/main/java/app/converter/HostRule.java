/*
 * Holds one host's redirect and signing settings. The constructor also derives cacheKey from key,
 * needSystemParam and signMethod.
 */
package app.converter;

import android.text.TextUtils;

/** 单条主机规则 */
public class HostRule {
    /**
     * 需要替换为的主机
     * <li>当{@link #key}没有映射到与当前不同的地址时使用</li>
     * <li>允许为空, 为空时不按这里替换</li>
     */
    public String host;

    /**
     * 从{@link HostRegistry#hostUrls}获取地址用的key
     * <li>允许为空</li>
     */
    public String key;


    /** 是否需要添加系统公共参数 */
    public boolean needSystemParam;

    /**
     * 签名方式<p>
     * 1            generateDratetiaSign<p>
     * 2			generateQueryViolationsSign, 同时添加appid参数<p>
     * 3、5         generateCommonSign<p>
     * 4            generateTokenSign<p>
     * 6	        generateDrivingTestSign<p>
     * 其他          不签名
     */
    public int signMethod;

    /**
     * 由key、needSystemParam、signMethod拼接成的键
     */
    public volatile String cacheKey;

    public HostRule(String host, String key, boolean needSystemParam, int signMethod) {
        this.host = host;
        this.key = key;
        this.needSystemParam = needSystemParam;
        this.signMethod = signMethod;

        // The key and its underscore are left out when key is null or empty. Key "k" with true and
        // 3 gives "k_1_3"; an empty key with false and -1 gives "0_-1".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.key)) {
            sb.append(this.key);
            sb.append("_");
        }
        sb.append(this.needSystemParam ? "1" : "0");
        sb.append("_");
        sb.append(this.signMethod);
        this.cacheKey = sb.toString();
    }
}

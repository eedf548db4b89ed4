/*
 * Holds a pixel width for an ad spec, chosen as in the fixed-width renderers: either the given
 * width, or 80% of the application's screen width when bit 0 of defaults is set.
 */
package ad.provider.image;

import ad.baidu.feed.BaiduSingleAdProvider;
import ad.core.AdSdk;
import app.common.DeviceInfo2;

/**
 *
 * 提供自定义宽度通栏图片的广告
 * 不指定宽度时为80%的屏幕宽度
 */
public final class FixedWidthImageAdSpec extends BaiduSingleAdProvider {
    public final int width;

    /**
     * 若 defaults 的第 0 位被置位，宽度取屏幕宽度的 80%
     */
    public FixedWidthImageAdSpec(int width, int defaults) {
        this((defaults & 1) != 0 ? (int) (DeviceInfo2.getScreenWidth(AdSdk.instance.getConfig().application) * 0.8f) : width);
    }
    /** The default width: 80% of the screen width. */
    public FixedWidthImageAdSpec() {
        this(0, 1);
    }

    public FixedWidthImageAdSpec(int width) {
        this.width = width;
    }
}

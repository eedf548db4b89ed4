package ad.splash.pangle;

import com.bytedance.msdk.api.TTDislikeCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards only selections to the renderer; cancel and refuse do nothing.
 */
public final class DislikeCallbackAdapter implements TTDislikeCallback {

    public final MsdkExpressAdRenderer adListener;

    /**
     * 构造函数，接收 MsdkExpressAdRenderer 实例
     *
     * @param adListener MsdkExpressAdRenderer 实例
     */
    public DislikeCallbackAdapter(MsdkExpressAdRenderer adListener) {
        this.adListener = adListener;
    }

    /**
     * 引导用户点击不喜欢后的回调
     *
     * @param i     - 不喜欢按钮的选中 index
     * @param value - 用户选中的不喜欢原因
     */
    @Override
    public void onSelected(int i, @NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Read at each call, so an onResultCallback set after construction is still used; while it is
        // null the selection is dropped.
        Function2 callback = adListener.onResultCallback;
        if (callback != null) {
            callback.invoke(i, value);
        }
    }

    /**
     * 用户取消点击不喜欢的回调
     */
    @Override
    public void onCancel() {
    }

    /**
     * 用户拒绝点击不喜欢的回调
     */
    @Override
    public void onRefuse() {
    }

    @Override
    public void onShow() {
    }
}

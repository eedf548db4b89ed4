package calravik.picker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 监听拍摄选择的结果消息
 */
public interface PhotoResultListener {
    /**
     * 获取到拍摄的结果
     */
    void onPhotosSelected(@NonNull List<String> results);

    /**
     * 获取到一些错误信息
     */
    void onPhotoError(@Nullable Throwable t);

    /**
     * 退出拍摄页面
     */
    void onCancelled();
}

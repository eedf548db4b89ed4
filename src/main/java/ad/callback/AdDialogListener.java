package ad.callback;

/**
 * 广告弹窗回调
 */
public interface AdDialogListener {
    /**
     * 当广告弹窗出现时的回调。
     */
    void onShow();

    /**
     * 当广告弹窗进度变化时的回调。
     */
    void onDialogProgress(int progress);

    /**
     * 当广告弹窗关闭时的回调。
     */
    void onClose();

    /**
     * 当广告弹窗任务完成时的回调。
     */
    void onSuccess();
}

/*
 * Reports the outcome of a launched payment to the listener stored in PayState, then clears the
 * shared activity, order and callback. This means each outcome is delivered at most once until
 * PayState is filled again.
 */
package app.pay.channel;

import app.pay.model.ToggleState;

/**
 * 支付调起结果辅助处理器
 * 辅助处理支付调起结果
 */
public class PayResultHandler {
    
    /**
     * 清除所有回调
     */
    
    public final void clearCallbacks() {
        PayState.callback = null;
        PayState.order = null;
        PayState.activity = null;
    }
    
    /**
     * 通知监听器支付取消
     */
    
    public void cancel() {
        if (PayState.callback != null) {
            PayState.callback.onCancel();
        }
        clearCallbacks();
    }
    
    /**
     * 通知监听器支付成功
     */
    
    public void succeed() {
        // ToggleState(true) is posted on the EventBus only when a listener was present to receive
        // onSuccess.
        if (PayState.callback != null) {
            PayState.callback.onSuccess();
            ToggleState toggleState = new ToggleState(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(toggleState);
        }
        
        clearCallbacks();
    }
    
    /**
     * 通知监听器支付失败
     */
    
    public void fail(int code, String msg) {
        if (PayState.callback != null) {
            PayState.callback.onError(code, msg);
        }
        clearCallbacks();
    }
    
}

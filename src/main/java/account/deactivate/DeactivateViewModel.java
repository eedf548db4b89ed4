package account.deactivate;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.violation.flow.Result;
import app.account.LoginChecker;

/**
 * Three request streams: phone sends the SMS captcha, deactivateRequest sends the deactivation,
 * accessCheckTrigger runs the delete-access check. Send and deactivate states share mergedUiState.
 */
public class DeactivateViewModel extends AndroidViewModel {
    public static class DeactivateRequest {
        public boolean confirmed;
        public String phone;
        public String code;
        public String token;

        public DeactivateRequest(boolean confirmed, String phone, String code, String token) {
            this.confirmed = confirmed;
            this.phone = phone;
            this.code = code;
            this.token = token;
        }
    }
    public AccountRepository repository;

    // 外部输入状态触发器 (Input Triggers)
    public MutableLiveData<String> phone = new MutableLiveData<>();

    // 核心注销请求参数（封装了确认状态、手机号、验证码、Token）
    public MutableLiveData<DeactivateRequest> deactivateRequest = new MutableLiveData<>();

    // 账户注销权限检查触发器 (Input Trigger)
    public MutableLiveData<Void> accessCheckTrigger = new MutableLiveData<>();

    // 稳定的 UI 状态输出 (用于加载/成功/错误的合并显示)
    public MediatorLiveData<Result> mergedUiState = new MediatorLiveData<>();

    // 输出 (用于驱动 UI)
    public LiveData<Boolean> captchaSent;             // LiveData<Boolean> (验证码发送成功)
    public LiveData<String> captchaUrl;               // LiveData<String> (验证码 URL)
    public LiveData<Integer> captchaInterval;         // LiveData<Integer> (重试间隔)
    public LiveData<Result> uiState;                  // LiveData<Result> (加载状态)
    public LiveData<Boolean> accessAllowed;           // LiveData<Boolean> (是否允许操作)
    public LiveData<String> errorMessage;             // LiveData<String> (错误消息)
    public LiveData<String> accessMessage;            // LiveData<String> (不允许时的消息)
    
    // 内部变量 (用于仓库逻辑依赖)
    public String apiTicket = null;                   // String

    public DeactivateViewModel(Application application) {
        super(application);
        repository = new AccountRepository(getApplication());
        
        // --- 1. 验证码发送信号流 (SendCaptcha) ---
        // 输入: phone (LiveData<String>)
        // 接口调用: apiService.validateSmsCaptcha(phone) -> LiveData<ResponseResult>
        LiveData holder = Transformations.switchMap(phone, input -> (LiveData) new SendCaptchaFunction(this).apply(input));
        captchaSent = Transformations.map(holder, BooleanDataMapper.INSTANCE::apply);

        // --- 2. 注销请求信号流 (DeactivateAccount) ---
        // 输入: deactivateRequest (LiveData<DeactivateRequest>)
        // 接口调用: apiService.deactivateAccount(...) -> LiveData<ResponseResult>
        LiveData holder2 = Transformations.switchMap(deactivateRequest, input -> (LiveData) new DeactivateFunction(this).apply(input));
        captchaUrl = Transformations.map(holder2, new CaptchaUrlMapper(this)::apply);

        // --- 3. 合并网络状态 (UI State for Send) ---
        mergedUiState.addSource(holder, new ResultStatusObserver(this));

        // --- 4. 合并网络状态 (UI State for Deactivate) ---
        mergedUiState.addSource(holder2, new StatusObserver(this));

        // --- 5. 提取重试间隔 (Retry Interval) ---
        captchaInterval = Transformations.map(holder2, new CaptchaIntervalMapper(this)::apply);

        // 6. Account Access Check
        // Input: accessCheckTrigger (Void)
        // API call: apiService.checkAccountDeleteAccess() -> LiveData<ResponseResult<JsonResult<DeleteAccountCheckAccessResult>>>
        LiveData holder6 = Transformations.switchMap(accessCheckTrigger, input -> (LiveData) new DeleteAccountCheckFunction(this).apply(input));

        // Stable Outputs (Map the complex LiveData state to simple UI states)
        uiState = Transformations.map(holder6, StatusToUiStateMapper.INSTANCE::apply);

        accessAllowed = Transformations.map(holder6, DeleteAccountSuccessMapper.INSTANCE::apply);

        errorMessage = Transformations.map(holder6, CancelErrorMessageMapper.INSTANCE::apply);

        accessMessage = Transformations.map(holder6, DeleteAccountMessageMapper.INSTANCE::apply);
    }

    /**
     * 提交注销申请。
     * @param confirmed 用户是否勾选同意
     * @param code 验证码
     * @param token 临时 Token
     */
    public void submitDeactivate(boolean confirmed, String code, String token) {
        // The phone comes from LoginChecker, not from the phone LiveData used for the captcha.
        // Every call emits, so a repeated submit repeats the request.
        deactivateRequest.setValue(new DeactivateRequest(confirmed, LoginChecker.getPhone(getApplication()), code, token));
    }

}

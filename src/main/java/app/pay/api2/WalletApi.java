package app.pay.api2;

import androidx.annotation.RestrictTo;

import app.net.model.ApiResponse;
import app.carservice.model.Balance;
import com.dratetia.support.cldata.HOST;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 钱包相关 api
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@HOST(
        releaseUrl = "https://pay.vendor.example/",
        testUrl = "http://pay-test.vendor.example/"
)
public interface WalletApi {

    /**
     * 获取用户钱包信息
     */
    @GET("api.php?c=order&v=getUserWallet")
    Call<ApiResponse<Balance>> getUserWallet();

}

/*
 * Declares one endpoint that fetches the user's wallet balance.
 */
package app.carservice.util;

import com.dratetia.support.cldata.HOST;

import app.net.model.ApiResponse;
import app.carservice.model.Balance;

import retrofit2.http.GET;

import retrofit2.Call;
/**
 * Only the release and test hosts are given. The method's path carries its whole query string and
 * adds no parameters.
 */
@HOST(releaseUrl = "https://wallet.example/",
        testUrl = "http://wallet-test.example/")
public interface WalletApi {

    /**
     * 获取钱包余额
     */
    @GET("api.php?c=order&v=getUserWallet&platform=app")
    Call<ApiResponse<Balance>> getUserWallet();
}

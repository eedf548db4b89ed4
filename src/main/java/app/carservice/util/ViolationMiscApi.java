package app.carservice.util;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.support.cldata.HOST;

import app.carservice.model.BannerListModel;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import retrofit2.Call;
/**
 * 违章支付其他API，包括读取系统消息和获取行驶证照片
 */
@HOST(
        releaseUrl = "https://platform.example/",
        preUrl = "http://platform-pre.example",
        testUrl = "http://platform-test.example/",
        signMethod = 2)
public interface ViolationMiscApi {
    /**
     * 获取信息
     */
    @GET("Message/Gets?type=chezhu_fadan")
    Call<JsonResult<BannerListModel>> getMessages();

    /**
     * 根据行驶证url获取行驶证照片 二进制图片流数据(byte)
     *
     * @param licenseImgUrl 行驶证url
     * @return ResponseBody
     */
    @GET("License/getImage")
    @Streaming
    Call<ResponseBody> getLicenseImage(@Query("license_img_url") String licenseImgUrl);
}

package app.ad.model;

/**
 * Reply of the splash screenshot upload (upload3.php): code 0 with data.temp, the id under which
 * the uploaded picture is kept, which TempUploadCallback passes on to adapi/screen.
 */
public class AdResponse extends BaseResponse {
    public AdResponseData data;

    public static class AdResponseData {
        private String temp;

        public String getTemp() {
            return temp;
        }
    }
}

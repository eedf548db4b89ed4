package login.data;

import java.util.Map;

import app.net.model.ApiResponse;

/**
 * Answer of user/bind_phone: code 1 when the phone is bound, and the bound user's info as data.
 */
public class BindPhoneResponse extends ApiResponse<Map<String, Object>> {
}

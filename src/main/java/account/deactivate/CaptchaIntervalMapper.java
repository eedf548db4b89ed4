/*
 * Extracts the retry interval for captchaInterval from a captcha result. When an interval is
 * present, it also clears the view model's stored ticket, so the next submission goes out without
 * one.
 */
package account.deactivate;

import androidx.arch.core.util.Function;

import login.data.SmsCaptchaResponse;

import app.violation.car2.ResponseResult;

public final class CaptchaIntervalMapper implements Function {
    public final DeactivateViewModel viewModel;

    public CaptchaIntervalMapper(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        ResponseResult result = (ResponseResult) obj;
        Integer interval = null;
        if (result.success) {
            Object data = result.data;
            // An interval of 0 counts as absent and gives null rather than 0. For example, an
            // interval of 60 clears the ticket and returns 60.
            if (data != null && ((SmsCaptchaResponse.CaptchaData) data).getGet_captcha_interval() != 0) {
                // A retry interval means no captcha ticket is pending
                viewModel.apiTicket = null;
                interval = ((SmsCaptchaResponse.CaptchaData) result.data).getGet_captcha_interval();
            }
        }
        return interval;
    }
}

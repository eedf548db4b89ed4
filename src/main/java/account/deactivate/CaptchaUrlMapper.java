/*
 * Pulls the captcha URL out of a successful captcha result for captchaUrl and stores the api
 * ticket on the view model along the way. Failed, loading or empty results give null and leave the
 * ticket unchanged.
 */
package account.deactivate;

import androidx.arch.core.util.Function;

import login.data.SmsCaptchaResponse;

import app.violation.car2.ResponseResult;

public final class CaptchaUrlMapper implements Function {
    public final DeactivateViewModel viewModel;

    public CaptchaUrlMapper(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        // The initial LOADING value has success false, so it maps to null until the callback posts
        // the reply.
        ResponseResult result = (ResponseResult) obj;
        if (result.success) {
            Object data = result.data;
            if (data != null) {
                // Remember the ticket for the next deactivation request
                viewModel.apiTicket = ((SmsCaptchaResponse.CaptchaData) data).getApi_ticket();
                return ((SmsCaptchaResponse.CaptchaData) result.data).getCaptcha_url();
            }
        }
        return null;
    }
}

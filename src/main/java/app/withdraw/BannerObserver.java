/*
 * Observes the banner result for the withdraw screen. When the result holds a model with a
 * non-blank image, it loads the image, shows the banner view and attaches a BannerClickListener. A
 * failure or a blank image leaves the view as it was.
 */
package app.withdraw;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.MessageBannerModel;

import app.core.Result;
import kotlin.text.StringsKt;


public final class BannerObserver implements Observer<Result<? extends MessageBannerModel>> {
    public final WithDrawActivity activity;

    public BannerObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends MessageBannerModel> result) {
        Object value = result.value;
        String image = null;
        // A Failure is turned into null so that the cast below cannot throw.
        if (value instanceof Result.Failure) {
            value = null;
        }
        MessageBannerModel messageBannerModel = (MessageBannerModel) value;
        if (!((messageBannerModel != null ? messageBannerModel.getImage() : null) == null || StringsKt.isBlank(messageBannerModel.getImage()))) {
            if (messageBannerModel != null) {
                image = messageBannerModel.getImage();
            }
            this.activity.getBannerView().setImageURI(image);
            // 0 is View.VISIBLE.
            this.activity.getBannerView().setVisibility(0);
            this.activity.getBannerView().setOnClickListener(new BannerClickListener(this, messageBannerModel));
        }
    }
}

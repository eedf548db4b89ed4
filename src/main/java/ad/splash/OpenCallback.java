package ad.splash;

import android.view.View;

import com.dratetia.support.ad.business.view.DownloadAdTaskActivity;

/**
 * Click on the claim button of the download task page: claims the task's oil drops.
 */
public final class OpenCallback implements View.OnClickListener {
    public final DownloadAdTaskActivity activity;

    public OpenCallback(DownloadAdTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadAdTaskActivity.Companion.claimReward(this.activity);
    }
}

/*
 * On tap, sets the loading dialog's message and shows the dialog on the fragment's child
 * FragmentManager. It then calls submitIfComplete, so the progress dialog is already up before
 * submitting starts.
 */
package app.inspection.photo;

import android.view.View;

public final class UploadPhotoClickListener implements View.OnClickListener {
    public final ReuploadFragment fragment;

    @Override
    public final void onClick(View view) {
        ReuploadFragment reuploadFragment = this.fragment;
        int i = ReuploadFragment.DEFAULT_FLAG;
        // The message is set before showProgress so that the dialog displays it from the start.
        reuploadFragment.getLoadingDialog().message = "正在上传照片…";
        reuploadFragment.getLoadingDialog().showProgress(reuploadFragment.getChildFragmentManager());
        reuploadFragment.submitIfComplete();
    }

    public UploadPhotoClickListener(ReuploadFragment reuploadFragment) {
        this.fragment = reuploadFragment;
    }
}

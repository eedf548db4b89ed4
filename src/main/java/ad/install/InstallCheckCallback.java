/*
 * Handles the MD5 fetched in checkInstallState's status-1 branch. A null or blank MD5 ends the
 * flow with status 4 and clears the stored file. Otherwise Md5Checker is scheduled one second
 * later with this MD5 as the reference value.
 */
package ad.install;

import com.dratetia.support.ad.business.model.DownloadInfoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class InstallCheckCallback extends Lambda implements Function1 {
    public final DownloadInfoModel model;
    public final ApkInstaller this$0;

    public InstallCheckCallback(ApkInstaller apkInstaller, DownloadInfoModel downloadInfoModel) {
        super(1);
        this.this$0 = apkInstaller;
        this.model = downloadInfoModel;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        boolean blank = true;
        if (str != null && !StringsKt.isBlank(str)) {
            blank = false;
        }
        if (blank) {
            this.this$0.callback.invoke(Integer.valueOf(4));
            ApkInstaller.setFileName(null);
            return Unit.INSTANCE;
        }
        // The one-second delay lets the file change before Md5Checker computes a second checksum
        // to compare.
        this.this$0.handler.postDelayed(new Md5Checker(this, str), 1000);
        return Unit.INSTANCE;
    }
}

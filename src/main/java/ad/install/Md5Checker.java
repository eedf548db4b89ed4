/*
 * Runs one second after InstallCheckCallback. It fetches the MD5 again and compares it with the
 * earlier value. Status 5 is reported when they match and 2 when they differ. It then calls
 * checkInstallState, so while the download status stays 1 the fetch, wait and compare cycle
 * repeats.
 */
package ad.install;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Md5Checker implements Runnable {
    public final String md5;
    public final InstallCheckCallback task;

    public Md5Checker(InstallCheckCallback installCheckCallback, String str) {
        this.task = installCheckCallback;
        this.md5 = str;
    }

    @Override
    public final void run() {
        // Compares a fresh checksum with the earlier one, then checks the state again.
        final class Md5Callback extends Lambda implements Function1 {
            Md5Callback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                Function1<? super Integer, Unit> callback;
                int status;
                // Intrinsics.areEqual is null-safe. A null fresh MD5 never equals the non-blank
                // earlier one, so it gives status 2.
                if (Intrinsics.areEqual((String) o, Md5Checker.this.md5)) {
                    callback = Md5Checker.this.task.this$0.callback;
                    status = 5;
                } else {
                    callback = Md5Checker.this.task.this$0.callback;
                    status = 2;
                }
                callback.invoke(status);
                Md5Checker.this.task.this$0.checkInstallState();
                return Unit.INSTANCE;
            }
        }
        this.task.model.getMD5(this.task.this$0.activity, new Md5Callback());
    }
}

/*
 * One-argument Kotlin function that takes a package string, possibly prefixed with "package:", and
 * for each MsgConfig.cache entry whose package matches, pings every install URL on TaskExecutor
 * and removes the entry. A null or blank package matches all entries, so the whole cache is
 * reported and emptied. It returns Unit.
 */
package ad.core;

import ad.loader.UrlPingTask;

import ad.util.TaskExecutor;

import app.ad.model.DownloadTypeAdReportUrls;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PendingInstallFilter extends Lambda implements Function1 {
    public static final PendingInstallFilter instance = new PendingInstallFilter();

    public PendingInstallFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String packageName;
        boolean z;
        String packageName2 = (String) obj;
        AdSdk adSdk = AdSdk.instance;
        // strip the "package:" prefix
        if (packageName2 == null || !StringsKt.startsWith(packageName2, "package:", false)) {
            packageName = packageName2;
        } else {
            // 8 is the length of "package:", so "package:a.b" becomes "a.b".
            packageName = packageName2.substring(8);
            Intrinsics.checkNotNullExpressionValue(packageName, "(this as java.lang.String).substring(startIndex)");
        }
        MsgConfig msgConfig = MsgConfig.instance;
        Map<String, DownloadTypeAdReportUrls> map = MsgConfig.cache;
        if (!map.isEmpty()) {
            Iterator<Map.Entry<String, DownloadTypeAdReportUrls>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DownloadTypeAdReportUrls> data = it.next();
                // Recomputed for each entry but depends only on the input, so it is the same on
                // every pass.
                if (packageName == null || StringsKt.isBlank(packageName)) {
                    z = true;
                } else {
                    z = false;
                }
                // without a package name every pending entry is reported
                if (z || Intrinsics.areEqual(data.getValue().getPackageName(), packageName)) {
                    for (String url : data.getValue().getInstallUrls()) {
                        TaskExecutor.INSTANCE.execute(new UrlPingTask(url, null, 2));
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // makes each entry report only once.
                    it.remove();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

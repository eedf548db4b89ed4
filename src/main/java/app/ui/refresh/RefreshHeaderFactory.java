/*
 * Gives the refresh layout library the app's own RefreshHeader whenever a layout asks for a
 * default header. The context and layout are only checked for null, and the layout is not
 * otherwise used.
 */
package app.ui.refresh;

import android.content.Context;

import com.dratetia.rentaria.extra.refresh.RefreshHeader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RefreshHeaderFactory implements DefaultRefreshHeaderCreator {

    @NotNull
    @Override
    public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(@NotNull Context context, @NotNull RefreshLayout layout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layout, "layout");
        // Each call builds a new header, so no two layouts share the same header instance.
        return new RefreshHeader(context);
    }

}

package app.ui.refresh;

import android.content.Context;

import com.dratetia.rentaria.extra.refresh.RefreshHeader;

import e.r.a.b.c.b.d;
import e.r.a.b.c.b.f;
import e.r.a.b.c.e.c;

import o1.x.c.j;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for pull-to-refresh headers; each call builds a new RefreshHeader for the given context.
 */
public final class RefreshHeaderFactory implements c {

    @NotNull
    @Override
    public d a(@NotNull Context context, @NotNull f layout) {
        j.e(context, "context");
        j.e(layout, "layout");
        return new RefreshHeader(context, null, 0, 6);
    }

}

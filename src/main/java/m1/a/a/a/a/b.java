/*
 * Declares a boolean check and a void callback, both taking a PtrFrameLayout.
 */
package m1.a.a.a.a;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface b {
    boolean b(PtrFrameLayout frame, View content, View header);

    void a(PtrFrameLayout frame);
}

/*
 * Declares five void callbacks that each take a PtrFrameLayout; b also receives a touch flag, a
 * status byte and a g.a.
 */
package m1.a.a.a.a;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface c {

    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame, boolean isUnderTouch, byte status, m1.a.a.a.a.g.a indicator);

    void c(PtrFrameLayout frame);

    void d(PtrFrameLayout frame);

    void e(PtrFrameLayout frame);
}

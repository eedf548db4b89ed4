/*
 * Chains c handlers as a singly linked list. Each node holds a handler in a and the next node in
 * b. Every callback walks from this node along b and calls the handler of each node whose a is
 * set.
 */
package m1.a.a.a.a;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class d implements c {

    public c a;
    public d b;

    public boolean f() {
        return a != null;
    }

    @Override
    public void c(PtrFrameLayout frame) {
        // Only c() checks this: when this node has no handler it returns without visiting later
        // nodes, while the other methods walk the whole chain regardless.
        if (!f()) {
            return;
        }
        d current = this;
        // The do-while visits this node first and stops after the node whose b is null.
        do {
            if (current.a != null) {
                current.a.c(frame);
            }
        } while ((current = current.b) != null);
    }

    @Override
    public void d(PtrFrameLayout frame) {
        d current = this;
        do {
            if (current.a != null) {
                current.a.d(frame);
            }
        } while ((current = current.b) != null);
    }

    @Override
    public void e(PtrFrameLayout frame) {
        d current = this;
        do {
            if (current.a != null) {
                current.a.e(frame);
            }
        } while ((current = current.b) != null);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        d current = this;
        do {
            if (current.a != null) {
                current.a.a(frame);
            }
        } while ((current = current.b) != null);
    }

    @Override
    public void b(PtrFrameLayout frame, boolean isUnderTouch, byte status, m1.a.a.a.a.g.a indicator) {
        d current = this;
        do {
            if (current.a != null) {
                current.a.b(frame, isUnderTouch, status, indicator);
            }
        } while ((current = current.b) != null);
    }
}

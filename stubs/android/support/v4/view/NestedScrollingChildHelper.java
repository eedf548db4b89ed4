// Stands in for the old support library's NestedScrollingChildHelper, which SmartRefreshLayout 2.0.5 creates;
// the AndroidX helper of the same name does the work.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

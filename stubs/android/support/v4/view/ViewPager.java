// Stands in for the old support library's ViewPager, which SmartRefreshLayout 2.0.5 checks content views
// against; the app's pagers are AndroidX ones, so no view is ever one of these.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    protected ViewPager(Context context) {
        super(context);
    }
}

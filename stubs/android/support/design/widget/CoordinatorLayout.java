// Stands in for the old design library's CoordinatorLayout, which SmartRefreshLayout 2.0.5 checks its content
// against (instanceof only); the app's layouts use AndroidX, so no view is one of these.
package android.support.design.widget;

public class CoordinatorLayout {
}

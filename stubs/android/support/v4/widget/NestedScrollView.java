// Stands in for the old support library's NestedScrollView, which SmartRefreshLayout 2.0.5 checks views against
// (instanceof only); the app's views are AndroidX ones, so no view is one of these.
package android.support.v4.widget;

public class NestedScrollView {
}

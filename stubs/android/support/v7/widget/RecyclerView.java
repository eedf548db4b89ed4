// Stands in for the old support library's RecyclerView, which SmartRefreshLayout 2.0.5 checks views against
// (instanceof only); the app's lists are AndroidX RecyclerViews, so no view is one of these.
package android.support.v7.widget;

public class RecyclerView {
}

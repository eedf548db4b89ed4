// Stands in for the old support library's ViewPager, which SmartRefreshLayout 2.0.5 checks views against
// (instanceof only); the app's pagers are AndroidX ones, so no view is one of these.
package android.support.v4.view;

public class ViewPager {
}

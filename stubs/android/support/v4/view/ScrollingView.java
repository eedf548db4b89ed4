// Stands in for the old support library's ScrollingView, which SmartRefreshLayout 2.0.5 checks content views
// against; AndroidX views implement androidx.core.view.ScrollingView instead.
package android.support.v4.view;

public interface ScrollingView {
}

// Stands in for the old support library's NestedScrollingParent, which SmartRefreshLayout 2.0.5
// (io.github.scwang90:refresh-layout-kernel) names as a supertype; AndroidX carries its methods.
package android.support.v4.view;

public interface NestedScrollingParent {
}

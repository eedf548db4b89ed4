// Stands in for the old support library's NestedScrollingChild, which SmartRefreshLayout 2.0.5
// (io.github.scwang90:refresh-layout-kernel) implements and checks views against; AndroidX carries its methods.
package android.support.v4.view;

public interface NestedScrollingChild {
}

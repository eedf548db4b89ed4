/*
 * A marker interface: NavigatorState keeps its host as this type and casts it to PagerNavigator.
 */
package app.indicator.pager;

public interface IndicatorHost {
}

package app.indicator.pager;

/**
 * Supplies the page count. It is read only when setAdapter receives a different instance.
 */
public interface PageCountProvider {

    int getCount2();
}

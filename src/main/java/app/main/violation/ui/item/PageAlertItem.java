package app.main.violation.ui.item;

/**
 * The "no violations" row of the nearby-violations list, shown when a query found none.
 */
public final class PageAlertItem {
}

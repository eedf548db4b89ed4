package app.main.violation.ui.item;

/**
 * The legend row at the top of the nearby-violations list (low, middle, high); it carries no data.
 */
public final class LegendItem {
}

package app.carservice.adapter;

/**
 * The title row that heads a list of violations; it carries no data.
 */
public final class TitleItem {
}

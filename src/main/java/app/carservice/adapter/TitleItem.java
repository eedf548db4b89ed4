package app.carservice.adapter;

/**
 * The header row's item in a violation list: it carries nothing, the row is a fixed layout.
 */
public final class TitleItem {
}

package app.pager;

/**
 * What a looping pager adapter tells its page indicator: how many real pages loop, and the icon
 * drawn for each.
 */
public interface AdAdapterCallback {

    int getLoopCount();

    int getIndicatorId(int position);
}

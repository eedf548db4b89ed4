package app.indicator.pager;

/** Where one tab title sits in the navigator: its frame and the frame of its content. */
public class TabBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int centerX() {
        return left + width() / 2;
    }
}

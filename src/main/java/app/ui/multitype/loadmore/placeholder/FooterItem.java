package app.ui.multitype.loadmore.placeholder;

/**
 * 加载更多时的占位
 */
public class FooterItem {
}

package app.ui.multitype.loadmore.placeholder;

/**
 * 空白条目，用于当条目为空时的占位
 *
 */
public class EmptyItem {
}

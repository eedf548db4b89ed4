package app.ui.multitype.loadmore.placeholder;

/**
 * 错误条目
 *
 */
public class ErrorItem {
}

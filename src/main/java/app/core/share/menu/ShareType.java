package app.core.share.menu;

/**
 * The share targets of the share menu. The TYPE_* names are the ones the platform handlers and
 * the web page's share types use for the same targets.
 */
public enum ShareType {
    WeChat, WeChatMoments, Weibo, QQ, QZone, Copy, Download, Sms;

    public static final ShareType TYPE_WEIXIN = WeChat;
    public static final ShareType TYPE_WEIXIN_CIRCLE = WeChatMoments;
    public static final ShareType TYPE_SINA = Weibo;
    public static final ShareType TYPE_QQ = QQ;
    public static final ShareType TYPE_COPY_LINK = Copy;
    public static final ShareType TYPE_DOWNLOAD = Download;
    public static final ShareType TYPE_SMS = Sms;
}

package app.carservice.share;

/**
 * Share targets, in the order of the share sheet's cells: ShareItemClickListener picks the
 * channel by ordinal.
 */
public enum ShareEvent {
    TYPE_DEFAULT,
    TYPE_WEIXIN,
    TYPE_WEIXIN_CIRCLE,
    TYPE_SINA,
    TYPE_QQ,
    TYPE_SAVE_IMAGE,
    TYPE_COPY_LINK,
    TYPE_SMS
}

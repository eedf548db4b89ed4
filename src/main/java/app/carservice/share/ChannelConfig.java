package app.carservice.share;

/**
 * What a share sheet is set up with (DialogHost) and reads its content from
 * (ShareItemClickListener): the share content, app.carservice.ui.ShareLinkContent.
 */
public interface ChannelConfig {
}

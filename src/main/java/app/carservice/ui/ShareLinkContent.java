package app.carservice.ui;

import app.carservice.share.ChannelConfig;

/**
 * The share content ShareItemClickListener reads: title holds the share image, subtitle the
 * title, imageUrl the text and link the page link.
 */
public class ShareLinkContent extends ShareItemsProvider implements ChannelConfig {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String link;
}

/*
 * Data for one share-menu row: its label, icon drawable resource and channel.
 */
package share.model;

import app.core.share.menu.ShareType;

import org.jetbrains.annotations.Nullable;

public final class ShareModel {

    @Nullable
    public String title;

    public int icon;

    @Nullable
    public ShareType channel;
}

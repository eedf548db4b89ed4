/*
 * Mutable holder that pairs a channel id with its secret; ShareConfig carries one in its channel
 * field.
 */
package api.login;

import org.jetbrains.annotations.NotNull;

public final class ChannelCredentials {
    @NotNull
    public String channelId;
    @NotNull
    public String channelSecret;

    public ChannelCredentials(@NotNull String channelId, @NotNull String channelSecret) {
        this.channelId = channelId;
        this.channelSecret = channelSecret;
    }

}

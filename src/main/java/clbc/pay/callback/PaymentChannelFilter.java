/*
 * Hook that adjusts a list of channel names for a balance account.
 */
package clbc.pay.callback;

import java.util.List;

import app.network.priority.BalanceAccount;

import org.jetbrains.annotations.NotNull;

public interface PaymentChannelFilter
{

    void applyChannels(@NotNull List<String> channels, @NotNull BalanceAccount info);

}

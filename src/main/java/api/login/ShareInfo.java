/*
 * Holds the app id that ShareConfig carries in its shareInfo field.
 */
package api.login;

import org.jetbrains.annotations.NotNull;

public final class ShareInfo {

    /** the QQ app id */
    public String appId;

    @NotNull
    public final String getName() {
        throw null;
    }
}

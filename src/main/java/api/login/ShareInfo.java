package api.login;

import org.jetbrains.annotations.NotNull;

public final class ShareInfo {

    @NotNull
    public final String getName() {
        throw null;
    }
}

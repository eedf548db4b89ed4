package app.data.params;

import app.share.menu.ShareItemProvider;

import app.web.bridge.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds share request fields. Description, url and source are fixed at construction, while model
 * can be reassigned later.
 */
public final class RequestParams extends ShareItemProvider {

    public JsResult model;
    /**
     * The list reference never changes; only its contents do, and it starts empty.
     */
    public final List<String> menuItems = new ArrayList<>();
    public final String description;
    public final String url;
    public final String source;
    public final String title;

    public RequestParams(
            @Nullable String title,
            @Nullable String description,
            @Nullable String url,
            @Nullable String source
    ) {
        this.description = description;
        this.url = url;
        this.source = source;
        this.title = title;
    }

}

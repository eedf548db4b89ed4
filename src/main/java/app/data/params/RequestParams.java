package app.data.params;

import app.share.menu.ShareItemProvider;

import app.web.bridge.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds share request fields. Title, text and link are fixed at construction, while model
 * can be reassigned later.
 */
public final class RequestParams extends ShareItemProvider {

    public JsResult model;
    /**
     * The list reference never changes; only its contents do, and it starts empty.
     */
    public final List<String> menuItems = new ArrayList<>();
    public final String title;
    public final String text;
    public final String link;
    public final String image;

    public RequestParams(
            @Nullable String image,
            @Nullable String title,
            @Nullable String text,
            @Nullable String link
    ) {
        this.title = title;
        this.text = text;
        this.link = link;
        this.image = image;
    }

}

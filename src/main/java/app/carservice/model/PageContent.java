/*
 * Holds page text, a url, a state and a show flag, all as plain strings.
 */
package app.carservice.model;

public class PageContent {
    public String content;
    public String url;
    public String state;
    public String is_show;

    public PageContent() {
    }
}

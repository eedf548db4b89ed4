/*
 * Base for share channels: subclasses implement share and may report through listener.
 */
package app.carservice.share;

import app.carservice.model.ShareInfo;

public abstract class ShareAction {

    public Listener listener;

    public abstract void share(ShareInfo shareInfo);

    public interface Listener {}
}

/*
 * Runnable that loadComponent posts to the UI thread with the host and its createDialog flag; it
 * reads the host's pluginComponent only when that flag is set and swallows any exception.
 */
package pay.plugin.host;

public class ComponentLogTask implements Runnable {
    public final PluginHostActivity host;
    public final boolean verbose;

    public ComponentLogTask(PluginHostActivity host, boolean verbose) {
        this.host = host;
        this.verbose = verbose;
    }

    @Override
    public void run() {
        try {
            if (this.verbose) {
                this.host.pluginComponent.getClass().getSimpleName();
                this.host.pluginComponent.getClass().getSimpleName();
                this.host.pluginComponent.getClass().getSimpleName();
            }
        } catch (Exception e) {
        }

    }
}

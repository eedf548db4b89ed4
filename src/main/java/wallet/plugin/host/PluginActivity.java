/*
 * Plugin component type that plugin entry classes are cast to when instantiated.
 */
package wallet.plugin.host;

public class PluginActivity extends PluginComponentBase {
	public PluginActivity() {
		super();
	}
}

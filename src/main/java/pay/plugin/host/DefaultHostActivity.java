/*
 * Plugin host activity with the standard theme, set before the base onCreate builds the window;
 * startProxyActivity always sends intents to this class.
 */
package pay.plugin.host;

import android.os.Bundle;

import pay.util.ResourceUtil;

public class DefaultHostActivity extends PluginHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTheme(ResourceUtil.getIdentifier(this,"style","EbpayThemeActivit"));
        super.onCreate(savedInstanceState);

    }
}

/*
 * Plugin host activity that applies the translucent theme before the base onCreate, so the window
 * is created with it.
 */
package pay.plugin.host;

import android.os.Bundle;

import pay.util.ResourceUtil;

public class TranslucentHostActivity extends PluginHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResourceUtil.getIdentifier(this, "style", "EbpayThemeActivitTranslucent"));
        super.onCreate(savedInstanceState);
    }
}

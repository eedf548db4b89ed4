/*
 * LayoutInflater factory that lets a PluginHostActivity inflate plugin views: each tag name is
 * loaded through the activity's getClassLoader, which is the plugin loader once pluginInfo is set,
 * and built with its (Context, AttributeSet) constructor.
 */
package pay.plugin.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Inflates views with the host activity's (plugin) class loader.
 */
public class PluginLayoutFactory implements LayoutInflater.Factory {
    public final PluginHostActivity hostActivity;

    public PluginLayoutFactory(PluginHostActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        try {
            // The tag is loaded by its exact name, so a bare tag such as TextView fails; any
            // failure returns null, and the inflater then creates the view itself.
            Class<? extends View> viewClass = this.hostActivity.getClassLoader().loadClass(name).asSubclass(View.class);
            String tag = PluginHostActivity.TAG;

            Constructor<? extends View> constructor = viewClass.getConstructor(PluginHostActivity.CONSTRUCTOR_PARAMS);
            Object obj = constructor.newInstance(context, attrs);
            return (View) obj;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Hosts a plugin component inside a real activity. onCreate reads the component name, package name
 * and load flag from intent extras. With flag 2 it instantiates the class directly; otherwise
 * loadComponent fetches the component from PluginContextRegistry, either in onCreate after
 * restored state or in onAttachedToWindow. Once loadComponent sets pluginInfo, the asset,
 * resource, class-loader and theme getters answer from the plugin's loader, and a layout factory
 * builds views with that class loader. Dialog ids map to keyboard dialog types whose listeners get
 * the component, and starts that find no declared activity are relaunched through a host activity.
 */
package pay.plugin.host;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import app.keyboard.CancelableDialog;
import app.keyboard.ConfirmDialog;
import app.keyboard.ErrorDialog;
import app.keyboard.PromptDialog;
import pay.BaseActivity;
import wallet.plugin.host.SettingsClickListener;
import wallet.plugin.host.BackPressCancelListener;
import wallet.plugin.host.ConfirmClickListener;
import wallet.plugin.host.NullCancelListener;
import wallet.plugin.host.NetworkSettingsClickListener;
import wallet.plugin.host.PluginComponentBase;
import wallet.plugin.host.StatusClickListener;
import wallet.plugin.loader.PluginContextRegistry;
import wallet.plugin.loader.PluginLoader;
import wallet.plugin.loader.PluginManager;
import pay.util.ResourceUtil;
import payresult.reminder.ReminderDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Host activity that runs a plugin component and serves the plugin's resources and class loader.
 */
public abstract class PluginHostActivity extends BaseActivity {
    public static final String TAG = PluginHostActivity.class.getSimpleName();
    /**
     * Signature of the two-argument view constructor that layout inflation uses for XML views;
     * PluginLayoutFactory looks it up on every class it loads.
     */
    public static final Class[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
    /**
     * 组件名称
     */
    public String componentName;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 插件信息
     */
    public PluginLoader pluginInfo = null;
    /**
     * 当前组件
     */
    public PluginComponentBase pluginComponent;
    /**
     * 保存的状态
     */
    public Bundle savedState = null;
    /**
     * 加载标志
     */
    public int loadFlag = 0;

    @Override
    public AssetManager getAssets() {
        // Until loadComponent assigns pluginInfo, assets, resources, class loader and theme all
        // come from the host; afterwards all four come from the plugin's loader, so anything read
        // earlier still used host values.
        return this.pluginInfo != null ? this.pluginInfo.assetManager : super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return this.pluginInfo != null ? this.pluginInfo.classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return this.pluginInfo != null ? this.pluginInfo.resources : super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        if (this.pluginInfo != null) {
            // The loaded flag lives on the loader that is looked up by package, so every host
            // activity for that package shares one theme object and only the first getTheme call
            // copies attributes from its own host theme.
            Resources.Theme hostTheme = super.getTheme();
            // The plugin theme starts as a copy of the host theme, once
            if (!this.pluginInfo.loaded) {
                this.pluginInfo.loaded = true;
                this.pluginInfo.theme.setTo(hostTheme);
            }
            return this.pluginInfo.theme;
        } else {
            return super.getTheme();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a component is attached the result is not passed to the superclass; only a host
        // without a component gets the default handling.
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These extras are written by startActivity, startActivityForResult and startService below
        // when they redirect to a host activity; none of those set the load flag, so it defaults
        // to 0.
        this.componentName = this.getIntent().getStringExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME");
        this.packageName = this.getIntent().getStringExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME");
        this.loadFlag = this.getIntent().getIntExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
        this.savedState = savedInstanceState;

        //删除标题
        this.requestWindowFeature(1);
        // With no component name there is nothing to host; the base onCreate still runs, as
        // Android requires before finish, and the activity closes at once.
        if (TextUtils.isEmpty(this.componentName)) {
            super.onCreate(savedInstanceState);
            this.finish();
        } else {
            // On the listed Samsung models the saved bundle is dropped for both the base class and
            // savedState, so the activity starts fresh and the component is later loaded in
            // onAttachedToWindow instead of here.
            if (this.isSamsungDevice()) {
                super.onCreate((Bundle) null);
                this.savedState = null;
            } else {
                super.onCreate(savedInstanceState);
            }

            // Flag 2 skips the registry: a packageName "a.b" and componentName "Pay" give class
            // "a.b.Pay", loaded by Class.forName through this class's own loader and built with
            // its no-argument constructor; pluginInfo stays null, so host resources remain in use.
            if (this.loadFlag == 2) {
                Object instance = null;

                try {
                    Class<?> clazz = Class.forName(this.packageName + "." + this.componentName);
                    instance = clazz.newInstance();
                    // An instance that is not a PluginComponentBase still reaches the return
                    // below, leaving pluginComponent null without finishing.
                    if (instance instanceof PluginComponentBase) {
                        this.pluginComponent = (PluginComponentBase) instance;
                        this.pluginComponent.appContext = this.getApplicationContext();
                        this.pluginComponent.hostContext = this;
                    }
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Reached only when loading or instantiating the class threw one of the three
                // caught exceptions.
                this.finish();
            } else if (this.savedState != null) {
                PluginContextRegistry.getInstance();
                // With restored state, startPlugin is called for the package before loadComponent
                // reads the registry and loader map, and the component is loaded here with
                // createDialog false.
                PluginManager.getInstance().startPlugin(true, this.getApplicationContext(), this.packageName, false);
                if (!this.isSamsungDevice()) {
                    this.loadComponent(true, false);
                }
            }
        }

    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        new StringBuilder("onCreateDalog. id = ").append(id).append(", component = ").append(this.pluginComponent).toString();
        if (this.pluginComponent != null) {
            PluginComponentBase component = this.pluginComponent;
            // -2, -1 and 0 give a CancelableDialog, 2 an ErrorDialog, 13 a PromptDialog, 23 a
            // ReminderDialog, and every other id a ConfirmDialog; the casts in onPrepareDialog
            // depend on this mapping.
            switch (id) {
                case -2:
                case -1:
                case 0:
                    // Dialogs are built on component.hostContext, which onCreate or loadComponent
                    // set to this activity.
                    dlg = new CancelableDialog(component.hostContext);
                    break;
                case 2:
                    dlg = new ErrorDialog(component.hostContext);
                    break;
                case 13:
                    dlg = new PromptDialog(component.hostContext);
                    break;
                case 23:
                    dlg = new ReminderDialog(component.hostContext);
                    break;
                default:
                    dlg = new ConfirmDialog(component.hostContext);
                    break;
            }
        } else {
            dlg = super.onCreateDialog(id);
        }

        return (Dialog) dlg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once a hosted component's activity is gone, its entry keyed by componentName is removed
        // from the package loader's providers map; a missing loader or empty map leaves nothing to
        // remove.
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
            PluginContextRegistry.getInstance();
            PluginLoader loader = (PluginLoader) PluginManager.getInstance().getPluginLoaders().get(this.packageName);
            if (loader != null) {
                HashMap contexts = loader.providers;
                if (contexts != null && contexts.size() > 0) {
                    loader.providers.remove(this.componentName);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        new StringBuilder("onPrepareDialog. id = ").append(id).append(", component = ").append(this.pluginComponent).toString();
        if (this.pluginComponent != null) {
            PluginComponentBase component = this.pluginComponent;
            // Android calls this each time a managed dialog is shown, so message and listeners are
            // refreshed from the component's current state; ids not handled here, such as 2, 13
            // and 23, are shown as created.
            switch (id) {
                case -2: {
                    CancelableDialog loadingDialog = (CancelableDialog) dialog;
                    // -2 and -1 both allow cancelling and differ only in the cancel listener given
                    // the component; 0 is a dialog that cannot be cancelled.
                    loadingDialog.setCancelable(true);
                    loadingDialog.setOnCancelListener(new NullCancelListener(component));
                    break;
                }
                case -1: {
                    CancelableDialog loadingDialog = (CancelableDialog) dialog;
                    loadingDialog.setCancelable(true);
                    loadingDialog.setOnCancelListener(new BackPressCancelListener(component));
                    break;
                }
                case 0:
                    ((CancelableDialog) dialog).setCancelable(false);
                    break;
                case 3: {
                    ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
                    // Id 3 shows the component's dialogMessage with one button wired to
                    // StatusClickListener; touches outside do not close it.
                    confirmDialog.setMessage(component.dialogMessage);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    StatusClickListener statusListener = new StatusClickListener(component);
                    Button positiveButton = confirmDialog.positiveButton;
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(statusListener);
                    }
                    confirmDialog.useSingleButton();
                    break;
                }
                case 4: {
                    // Id 4 asks to confirm abandoning the payment: the cancel button gets
                    // StatusClickListener and the abandon button SettingsClickListener, with both
                    // labels read from string resources by name.
                    ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setMessage(ResourceUtil.getString(component.hostContext, "ebpay_confirm_abandon_pay"));
                    confirmDialog.setNegativeButton(ResourceUtil.getStringId(component.hostContext, "ebpay_cancel"), new StatusClickListener(component));
                    confirmDialog.setPositiveButton(ResourceUtil.getStringId(component.hostContext, "ebpay_abandon_pay"), new SettingsClickListener(component));
                    break;
                }
                case 11: {
                    ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
                    // Id 11 sets the no-network text by string id straight on messageView, skipped
                    // if that view is null, and offers cancel or network settings.
                    int messageId = ResourceUtil.getStringId(component.hostContext, "ebpay_no_network");
                    TextView messageView = confirmDialog.messageView;
                    if (messageView != null) {
                        messageView.setText(messageId);
                    }
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setNegativeButton(ResourceUtil.getStringId(component.hostContext, "ebpay_cancel"), new ConfirmClickListener(component));
                    confirmDialog.setPositiveButton(ResourceUtil.getStringId(component.hostContext, "ebpay_setting"), new NetworkSettingsClickListener(component));
                    break;
                }
                case 12: {
                    // Id 12 shows dialogMessage with a single confirm button wired to
                    // ConfirmClickListener.
                    ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
                    confirmDialog.setMessage(component.dialogMessage);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setPositiveButton(ResourceUtil.getStringId(component.hostContext, "ebpay_confirm"), new ConfirmClickListener(component));
                    confirmDialog.useSingleButton();
                    break;
                }
                default:
                    break;
            }
        } else {
            super.onPrepareDialog(id, dialog);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        }
    }

    @Override
    public void onStart() {
        try {
            // Any exception thrown while starting, including from the base onStart, is caught and
            // dropped here.
            super.onStart();
            if (this.pluginComponent != null) {
                this.pluginComponent.getClass().getSimpleName();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.pluginComponent != null) {
            this.pluginComponent.getClass().getSimpleName();
        }

    }

    public final void loadComponent(boolean useBCLFactory, boolean createDialog) {
        // The registry result is cast to PluginComponentBase; a null result leaves pluginInfo and
        // the inflater untouched.
        this.pluginComponent = (PluginComponentBase) PluginContextRegistry.getInstance().getPluginContext(this.packageName, this.componentName);
        if (this.pluginComponent != null) {
            this.pluginComponent.appContext = this.getApplicationContext();
            this.pluginComponent.hostContext = this;
            PluginContextRegistry.getInstance();
            // Assigning pluginInfo is what switches the resource, asset, class-loader and theme
            // getters to the plugin for the rest of this activity's life.
            this.pluginInfo = (PluginLoader) PluginManager.getInstance().getPluginLoaders().get(this.packageName);
            if (useBCLFactory) {
                // Reset the flag so the inflater accepts a factory that uses the plugin class loader
                try {
                    Field factorySetField = LayoutInflater.class.getDeclaredField("mFactorySet");
                    factorySetField.setAccessible(true);
                    factorySetField.setBoolean(this.getLayoutInflater(), false);
                } catch (Exception e) {
                    // If reflection fails the method returns early: pluginInfo is already set, but
                    // no layout factory is installed and ComponentLogTask is not posted.
                    return;
                }

                // LayoutInflater.setFactory throws IllegalStateException once a factory has been
                // set, which is why mFactorySet is cleared just before.
                this.getLayoutInflater().setFactory(new PluginLayoutFactory(this));
                // runOnUiThread runs the task at once when already on the UI thread, which holds
                // for both callers, onCreate and onAttachedToWindow.
                this.runOnUiThread(new ComponentLogTask(this, createDialog));
            }
        }

    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Request code -1 means no result is expected; this call dispatches to the
            // startActivityForResult override below, which handles ActivityNotFoundException
            // itself, so the catch here sees only an exception escaping that path.
            this.startActivityForResult(intent, -1);
        } catch (ActivityNotFoundException e) {
            String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (TextUtils.isEmpty(className)) {
                return;
            }

            // The class name splits at its last dot: "a.b.Pay" gives component "Pay" and package
            // "a.b", matching the key pair onCreate reads.
            int i = className.lastIndexOf(".");
            String name = className.substring(i + 1, className.length());
            String pkgName = className.substring(0, i);
            intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", name);
            intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pkgName);
            Class cls = intent.getIntExtra("key_activity_theme", 0) == 1 ? TranslucentHostActivity.class : DefaultHostActivity.class;
            intent.setClass(this, cls);
            this.startProxyActivity(intent, -1);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = super.dispatchKeyEvent(event);

        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);

        return ret;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unless flag 2 already instantiated the component, a start without saved state loads it
        // here with createDialog true; this includes the listed Samsung models, whose state
        // onCreate discards, while other restored starts loaded in onCreate.
        if (this.loadFlag != 2) {
            if (this.savedState != null) {
                if (this.isSamsungDevice()) {
                    this.loadComponent(true, true);
                }

            } else {
                this.loadComponent(true, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Starts the given intent through the default host activity.
     */
    public final void startProxyActivity(Intent intent, int requestCode) {
        // PLUGIN_IS_FOR_RESULT is true for any request code other than -1;
        // super.startActivityForResult is called directly so the fallback override in this class
        // is not entered again.
        intent.setClass(this, DefaultHostActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", requestCode != -1);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Samsung models for which the saved instance state is not restored.
     */
    public final boolean isSamsungDevice() {
        String model = Build.MODEL;
        // Both parts must hold: the manufacturer must equal "samsung" exactly, case included, and
        // the model must start with SM-N, GT-I9 or SM-G, so a model "SM-G123" from "samsung"
        // matches but the same model from "Samsung" does not.
        return (model.startsWith("SM-N") || model.startsWith("GT-I9") || model.startsWith("SM-G")) && Build.MANUFACTURER.equals("samsung");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // An intent with no explicit component, or with an empty class name, is dropped
            // without starting anything.
            String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (TextUtils.isEmpty(className)) {
                return;
            }

            int i = className.lastIndexOf(".");
            String name = className.substring(i + 1, className.length());
            String pkgName = className.substring(0, i);
            intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", name);
            intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pkgName);
            // The original request code travels in this extra, whose key ends with a space, and is
            // also used for the proxy start so onActivityResult gets the same code back.
            intent.putExtra("start activity request id ", requestCode);
            this.startProxyActivity(intent, requestCode);
        }

    }

    @Override
    public ComponentName startService(Intent intent) {
        // The service is always started first; its returned ComponentName is not used, and this
        // method returns null in every case.
        super.startService(intent);

        String className = intent.getComponent().getClassName();
        if (!TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService("activity");
            // Only up to 30 running services are checked, so a matching service beyond that count
            // counts as not running.
            List list = am.getRunningServices(30);
            int size = list.size();
            boolean findServiceFlag = false;

            for (int index = 0; index < list.size(); ++index) {
                if (((ActivityManager.RunningServiceInfo) list.get(index)).service.getClassName().equals(className)) {
                    findServiceFlag = true;
                    break;
                }
            }

            // Not running as a service: open the component through the host activity
            if (!findServiceFlag) {
                // Same split as in startActivity: "a.b.PayService" gives component "PayService"
                // and package "a.b".
                int dotIndex = className.lastIndexOf(".");
                String name = className.substring(dotIndex + 1, className.length());
                String pkgName = className.substring(0, dotIndex);
                intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", name);
                intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", pkgName);
                this.startProxyActivity(intent, -1);
            }
        }

        return null;
    }
}

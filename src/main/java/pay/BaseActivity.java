package pay;

import android.app.Activity;

/**
 * Base of the pay SDK's host pages (the plugin hosts); they bring their own theme and dialogs.
 */
public abstract class BaseActivity extends Activity {
}

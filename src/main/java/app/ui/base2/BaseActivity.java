/*
 * Base activity that sets the layout from getLayoutId, finds the toolbar and makes its navigation
 * button finish the page, then calls init. Titles are shown only on that toolbar.
 */
package app.ui.base2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RestrictTo;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import e.a.d.ui.DarkStatusBarActivity;

/**
 * Activity基类: 加载布局, 标题栏返回按钮关闭页面
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseActivity extends DarkStatusBarActivity implements View.OnClickListener {


    public ClToolbar toolbar;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getLayoutId();
        // 0 skips setContentView, so the toolbar lookup then finds a view only if content was set
        // some other way.
        if (id != 0) {
            setContentView(id);
        }
        toolbar = findViewById(R.id.clpm_title_bar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Called last, after the layout and toolbar are ready, so subclasses can look up views
        // here.
        init();
    }


    public void showKeyBoard(View v) {
        InputMethodManager inputManager =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 0);
    }

    /**
     * super is not called, so with no toolbar the title is dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Empty default, so subclasses registering this activity as a listener override it.
     */
    @Override
    public void onClick(View v) {

    }

}

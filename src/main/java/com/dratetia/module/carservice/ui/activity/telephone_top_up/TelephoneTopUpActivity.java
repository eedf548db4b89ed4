/*
 * Shows a two-tab mobile top-up screen. init sets up the toolbar order menu, the two tab labels
 * and a ViewPager, shows a progress dialog and requests recharge info through a callback that
 * receives this activity, then after a short delay jumps to the tab named by the intent's type
 * extra. TopUpPagerAdapter turns topUpInfoLists into pages, one per list. It uses expenseType and
 * creditType to choose between a top-up fragment and an unavailable fragment, and passes the
 * explain-text fields as fragment arguments. Tab clicks and the delayed jump both drive the pager
 * by index: page 0 for the expense tab and page 1 for the credit tab.
 */
package com.dratetia.module.carservice.ui.activity.telephone_top_up;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratetia.rentaria.R;
import com.dratetia.support.cloperationview.OperationView;

import app.carservice.util.ChezhuApi;
import app.carservice.model.BillFlowInfo;
import app.ui.base.BaseActivity;
import app.telephone.topup.MenuItemClickListener;
import app.telephone.topup.PageChangeListener;
import app.telephone.topup.TopUpDataCallback;
import app.carservice.topup.TelephoneTopUpFragment;
import app.carservice.topup.TopUpUnavailableFragment;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.converter.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;

public class TelephoneTopUpActivity extends BaseActivity {

    /**
     * 默认选中的页面
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * 每个页面的充值数据
     */
    public ArrayList<ArrayList<BillFlowInfo.TopupGroup>> topUpInfoLists = new ArrayList<>();
    /**
     * Passed whole to page 0 as a serializable argument, as is backFishTexts; explainTexts goes
     * only to page 1.
     */
    public HashMap<Integer, ArrayList<String>> explainTextMap;
    public ArrayList<String> backFishTexts;
    public ArrayList<String> explainTexts;
    public ViewPager viewPager;
    /**
     * 话费充值
     */
    public TextView expenseTab;
    public TextView creditTab;
    public View indicator;
    /**
     * Null or 1 means the page is offered; any other value makes the adapter return
     * TopUpUnavailableFragment for page 0. creditType plays the same role for page 1.
     */
    public Integer expenseType;
    public Integer creditType;
    public CustomProgressFragment loadingDialog;
    public OperationView operationView;
    public TopUpPagerAdapter pagerAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.clcs_activity_telephone_top_up;
    }

    @Override
    public void init() {
        toolbar.setTitle("手机充值");
        // Adds item id 1 labelled as orders; SHOW_AS_ACTION_ALWAYS keeps it in the toolbar rather
        // than in the overflow menu.
        toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "订单").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The listener is both registered and kept in pageChangeListener; onDestroy later clears
        // every pager listener.
        viewPager.addOnPageChangeListener(pageChangeListener = new PageChangeListener(this));
        // With a limit of 2 the pager keeps up to two pages on either side of the current one
        // alive, so with two tabs neither page is torn down when switching.
        viewPager.setOffscreenPageLimit(2);
        indicator = findViewById(R.id.indicator);
        expenseTab = (TextView) findViewById(R.id.textview_telephone_expense);
        expenseTab.setOnClickListener(this);
        creditTab = (TextView) findViewById(R.id.textview_telephone_credit);
        creditTab.setOnClickListener(this);
        operationView = (OperationView) findViewById(R.id.exerciseView);

        expenseTab.setSelected(true);
        // Created once and reused if init runs again; it is shown before the request so progress
        // is visible while the recharge info loads.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressFragment();
        }
        loadingDialog.showProgress(getSupportFragmentManager());
        ServiceLocator.getService(ChezhuApi.class).getRechargeInfo().enqueue(new TopUpDataCallback(this));

        // A missing extra falls back to page 0.
        final int type = getIntent().getIntExtra("type", DEFAULT_TAB_INDEX);

        // Posting with a 150 ms delay runs the switch after init has returned. ViewPager ignores
        // setCurrentItem while it has no adapter or no pages, so the jump only takes effect if
        // pages exist by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(type, true);
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_telephone_expense:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.textview_telephone_credit:
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewPager is still null if init never ran, hence the guard.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: loading is cancelled while the screen is paused, and
        // reloadIfPending is called when it comes back.
        operationView.cancelLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        operationView.reloadIfPending();
    }

    /**
     * Keeps its own FragmentManager reference because instantiateItem and destroyItem run fragment
     * transactions directly.
     */
    public class TopUpPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;

        public TopUpPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // topUpInfoLists.get(position) runs before any availability check, so position must be
            // below the list count even for a page that turns out unavailable.
            bundle.putParcelableArrayList("topUpInfo", topUpInfoLists.get(position));
            if (position == 0) {
                // The null check comes first, so unboxing expenseType for the == 1 comparison
                // cannot throw.
                if (expenseType == null || expenseType == 1) {
                    bundle.putInt("topUpType", 0);
                    bundle.putSerializable("explainTextMap", explainTextMap);
                    bundle.putSerializable("backFishText", backFishTexts);
                } else {
                    return new TopUpUnavailableFragment();
                }
            } else if (position == 1) {
                if (creditType == null || creditType == 1) {
                    bundle.putInt("topUpType", 1);
                    bundle.putStringArrayList("explainText", explainTexts);
                } else {
                    return new TopUpUnavailableFragment();
                }
            }
            // Positions above 1 also land here, with only the topUpInfo argument.
            Fragment fragment = new TelephoneTopUpFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero while topUpInfoLists is empty, in which case the pager shows no pages.
            return topUpInfoLists.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = getItem(position);
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state is saved, where commit would throw IllegalStateException.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = getItem(position);
            // The fragment is added under the container's id with an empty tag and is returned as
            // the page's key object.
            fragmentManager.beginTransaction().add(container.getId(), fragment, "").commitAllowingStateLoss();
            return fragment;
        }
    }
}

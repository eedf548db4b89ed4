/*
 * Shows a three-level region picker (province, city, district) in one RecyclerView whose adapter
 * contents are swapped as the user goes deeper or backs out. currentLevel records the depth.
 * goBack treats currentItems as the top-level list and selectedProvince.getList() as the city
 * list. In init, the "extraType" extra picks which cache is read: the online city list when it is
 * 2, otherwise the full region list. The cache is read on a background executor and its result
 * goes to a callback bound to this activity. The static loaders fetch fresh data from the API,
 * sending the cached response's update time, or 0 when nothing is cached. For level 0, provinces
 * matching the first character of the car number are greyed and cannot be clicked.
 */
package com.dratetia.module.carservice.ui.activity.yearly_inspection;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.carservice.util.ChezhuApi;
import app.carservice.model.DataListResponse;
import app.carservice.model.Region;
import app.ui.base.BaseActivity;
import app.yearly.inspection.listeners.RegionDataCallback;
import app.yearly.inspection.listeners.RegionFallbackCallback;
import app.yearly.inspection.listeners.RegionItemClickListener;
import app.yearly.inspection.listeners.RegionRemoteCallback;
import app.yearly.inspection.listeners.RegionResponseCallback;
import app.yearly.inspection.listeners.RegionRetryClickListener;
import app.carservice.ui.CommonAreaCacheReader;
import app.carservice.ui.ProvinceMap;
import app.carservice.ui.RegionAllListCache;
import app.carservice.ui.RegionOnlineCityListCache;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.converter.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionActivity extends BaseActivity {
    /**
     * Depth of the list on screen: 0, 1 or 2. goBack only handles these three values.
     */
    public int currentLevel = 0;
    public RecyclerView recyclerView;
    public RegionAdapter adapter;
    /**
     * goBack restores this list when leaving level 1, so it must hold the top-level items.
     */
    public List<Region> currentItems;
    public Region selectedProvince;
    public Region selectedCity;
    public Region selectedDistrict;
    public RegionAllListCache provinceSource;
    public RegionOnlineCityListCache citySource;
    public int extraType;
    public int extraLevel;
    public String carNumber;

    @Override
    public void onBackPressed() {
        goBack();
    }

    public final void goBack() {
        // Level 0 closes the screen. Level 1 returns to currentItems. Level 2 returns to the
        // selected province's list, which needs selectedProvince to be set.
        switch (currentLevel) {
            case 0:
                finish();
                break;
            case 1:
                currentLevel = 0;
                adapter.updateItems(currentItems);
                break;
            case 2:
                currentLevel = 1;
                adapter.updateItems(selectedProvince.getList());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.clcarservice_activity_select_region;
    }

    @Override
    public void init() {
        toolbar.setTitle("选择地区");
        toolbar.setNavigationOnClickListener(new RegionRetryClickListener(com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity.this));

        currentLevel = 0;
        // The defaults are 0 for extraType and 2 for extraLevel when the launcher does not set
        // them.
        extraType = getIntent().getIntExtra("extraType", 0);
        extraLevel = getIntent().getIntExtra("extraLevel", 2);
        // launchForResult never sets "carnumber", so screens opened that way have a null carNumber
        // and no province is greyed.
        carNumber = getIntent().getStringExtra("carnumber");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new RegionAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if (extraType == 2) {
            // Each cache object is created once and reused if init runs again on this instance.
            if (this.citySource == null) {
                this.citySource = new RegionOnlineCityListCache(SelectRegionActivity.this);
            }
            RegionOnlineCityListCache cache = this.citySource;
            RegionFallbackCallback callback = new RegionFallbackCallback(SelectRegionActivity.this);
            // Reading happens on AsyncTask's shared thread pool so the main thread is not blocked.
            // The result goes to the callback, not back to this method.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CommonAreaCacheReader(cache, callback));
        } else {
            if (this.provinceSource == null) {
                this.provinceSource = new RegionAllListCache(SelectRegionActivity.this);
            }
            RegionAllListCache cache = this.provinceSource;
            RegionDataCallback callback = new RegionDataCallback(SelectRegionActivity.this);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CommonAreaCacheReader(cache, callback));
        }
    }

    /**
     * Shows a progress fragment, then asks for the region list changed since the cached response's
     * update time. With no cache this sends 0L. The callback receives the activity, the progress
     * fragment and the cached response.
     */
    public static void loadProvinces(final com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity activity, final DataListResponse response) {
        final CustomProgressFragment progressFragment = new CustomProgressFragment();
        progressFragment.showProgress(activity.getSupportFragmentManager());
        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        api.getRegionList(response == null ? 0L : response.getUpdateTime()).enqueue(new RegionResponseCallback(activity,progressFragment,response));
    }

    /**
     * Works like loadProvinces, but calls the online city list endpoint and uses a different
     * callback.
     */
    public static void loadCities(final com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity activity, final DataListResponse response) {
        final CustomProgressFragment progressFragment = new CustomProgressFragment();
        progressFragment.showProgress(activity.getSupportFragmentManager());
        ChezhuApi api = ServiceLocator.getService(ChezhuApi.class);
        api.getOnlineCityList(response == null ? 0L : response.getUpdateTime()).enqueue(new RegionRemoteCallback(activity,progressFragment,response));
    }

    /**
     * Holds its own copy of the list, so callers change what is shown only through updateItems.
     */
    public class RegionAdapter extends RecyclerView.Adapter {
        public final SelectRegionActivity activity = SelectRegionActivity.this;

        public ArrayList<Region> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
            regionViewHolder.nameView.setText(items.get(position).getName());
            // The check only runs at level 0 and only when a car number is present. City and
            // district rows always go to the clickable branch below.
            if (currentLevel == 0 && !TextUtils.isEmpty(carNumber)) {
                // The province matching the car number's first character cannot be chosen
                ProvinceMap provinceMap = ProvinceMap.getInstance();
                String name = items.get(position).getName();
                boolean isNoSupport = false;
                // Names of one character or less are never greyed. For longer names, the car
                // number's first character is looked up in ProvinceMap, and the row is greyed if
                // the name contains the mapped province name.
                if (name.length() > 1) {
                    String provinceName = provinceMap.provinces.get(carNumber.substring(0, 1));
                    isNoSupport = !TextUtils.isEmpty(provinceName) && name.contains(provinceName);
                }
                if (isNoSupport) {
                    regionViewHolder.nameView.setTextColor(getResources().getColor(R.color.clcs_new_version_gray_dark));
                    regionViewHolder.simpleView.setVisibility(View.VISIBLE);
                    regionViewHolder.simpleView.setText("(不支持本省)");
                    regionViewHolder.itemView.setClickable(false);

                    // Returning here skips the click listener set below, so the greyed row gets no
                    // new listener.
                    return;
                }
            }
            // Recycled holders may have been greyed for an earlier row, so clickability, the extra
            // label and the text colour are all reset here.
            regionViewHolder.itemView.setClickable(true);
            regionViewHolder.simpleView.setVisibility(View.GONE);
            regionViewHolder.nameView.setTextColor(getResources().getColor(R.color.clcs_new_version_black));
            regionViewHolder.itemView.setOnClickListener(new RegionItemClickListener(com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity.RegionAdapter.this,position));
        }

        public void updateItems(List<Region> updateItems) {
            // Clears and copies instead of keeping the caller's list, so later changes to that
            // list do not show until updateItems is called again. notifyDataSetChanged then
            // rebinds every row.
            items.clear();
            items.addAll(updateItems);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new RegionViewHolder(LayoutInflater.from(com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity.this).inflate(R.layout.clcarservice_region_item,
                    parent,
                    false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView simpleView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textview_name);
            // Both views are looked up once per holder and reused whenever the holder is rebound.
            simpleView = (TextView) itemView.findViewById(R.id.textview_simple);
        }
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult with
     * requestCode. Only extraType and extraLevel are passed.
     */
    public static void launchForResult(Fragment targetFragment, int extraType, int extraLevel, int requestCode) {
        Intent intent = new Intent(targetFragment.getContext(), com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity.class);
        intent.putExtra("extraType", extraType);
        intent.putExtra("extraLevel", extraLevel);
        targetFragment.startActivityForResult(intent, requestCode);
    }
}

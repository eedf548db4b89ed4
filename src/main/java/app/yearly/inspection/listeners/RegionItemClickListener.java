package app.yearly.inspection.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import app.carservice.model.Region;

import java.util.ArrayList;
import java.util.HashMap;

public class RegionItemClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the current rows and its activity; position is the row index this
     * listener was bound to.
     */
    public final SelectRegionActivity.RegionAdapter listAdapter;
    public final int position;

    public RegionItemClickListener(SelectRegionActivity.RegionAdapter listAdapter, int position) {
        this.listAdapter = listAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();

        // Level 0 selects from provinces, 1 from cities and 2 from districts. Any other value
        // ignores the tap and sets no result.
        switch (listAdapter.activity.currentLevel) {
            case 0:
                listAdapter.activity.selectedProvince = listAdapter.items.get(position);
                // The level advances before the drill-down check, so even a province returned at
                // once leaves currentLevel at 1.
                listAdapter.activity.currentLevel = 1;

                ArrayList<Region> cityList = listAdapter.activity.selectedProvince.getList();
                // For example, with extraLevel 0 a province tap returns immediately. With
                // extraLevel 1 and a non-empty city list, the rows switch to cities and no result
                // is sent yet.
                if (listAdapter.activity.extraLevel > 0 && cityList != null && !cityList.isEmpty()) {
                    listAdapter.updateItems(listAdapter.activity.selectedProvince.getList());
                    return;
                }

                HashMap<String, String> selectedProvinceMap = new HashMap<>();
                selectedProvinceMap.put(listAdapter.activity.selectedProvince.getId(), listAdapter.activity.selectedProvince.getName());
                data.putExtra("selectedProvince", listAdapter.activity.selectedProvince);
                data.putExtra("selectedProvinceMap", selectedProvinceMap);
                break;
            case 1:
                // If the row count is at or below position, the tap is ignored before anything is
                // read or changed.
                if (listAdapter.items.size() <= position) {
                    return;
                }
                listAdapter.activity.selectedCity = listAdapter.items.get(position);
                listAdapter.activity.currentLevel = 2;

                ArrayList<Region> districtList = listAdapter.activity.selectedCity.getList();
                // Districts are shown only when extraLevel is above 1 and the city has any.
                // Otherwise province and city are returned.
                if (listAdapter.activity.extraLevel > 1 && districtList != null && !districtList.isEmpty()) {
                    listAdapter.updateItems(listAdapter.activity.selectedCity.getList());
                    return;
                }

                HashMap<String, String> selectedProvinceMap1 = new HashMap<>();
                HashMap<String, String> selectedCityMap = new HashMap<>();
                selectedProvinceMap1.put(listAdapter.activity.selectedProvince.getId(), listAdapter.activity.selectedProvince.getName());
                selectedCityMap.put(listAdapter.activity.selectedCity.getId(), listAdapter.activity.selectedCity.getName());
                data.putExtra("selectedProvince", listAdapter.activity.selectedProvince);
                data.putExtra("selectedCity", listAdapter.activity.selectedCity);
                data.putExtra("selectedProvinceMap", selectedProvinceMap1);
                data.putExtra("selectedCityMap", selectedCityMap);
                break;
            case 2:
                // A district tap always ends the selection and relies on selectedProvince and
                // selectedCity from earlier taps. The district is stored under the keys named
                // County.
                listAdapter.activity.selectedDistrict = listAdapter.items.get(position);

                HashMap<String, String> selectedProvinceMap2 = new HashMap<>();
                HashMap<String, String> selectedCityMap1 = new HashMap<>();
                HashMap<String, String> selectedDistrictMap = new HashMap<>();
                selectedProvinceMap2.put(listAdapter.activity.selectedProvince.getId(), listAdapter.activity.selectedProvince.getName());
                selectedCityMap1.put(listAdapter.activity.selectedCity.getId(), listAdapter.activity.selectedCity.getName());
                selectedDistrictMap.put(listAdapter.activity.selectedDistrict.getId(), listAdapter.activity.selectedDistrict.getName());
                data.putExtra("selectedProvince", listAdapter.activity.selectedProvince);
                data.putExtra("selectedCity", listAdapter.activity.selectedCity);
                data.putExtra("selectedCounty", listAdapter.activity.selectedDistrict);
                data.putExtra("selectedProvinceMap", selectedProvinceMap2);
                data.putExtra("selectedCityMap", selectedCityMap1);
                data.putExtra("selectedCountyMap", selectedDistrictMap);
                break;
            default:
                return;
        }

        listAdapter.activity.setResult(Activity.RESULT_OK, data);
        listAdapter.activity.finish();
    }
}

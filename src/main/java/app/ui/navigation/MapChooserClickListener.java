/*
 * Starts navigation in an installed map app. With both packages present the user picks one from a
 * dialog, with one it launches that app directly, and with neither it shows a short toast.
 */
package app.ui.navigation;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.branonex.clbussinesscommon.ui.guide.ClNavigationMapActivity;

import app.common.DeviceInfo2;

import e.a.d.ui.ToolbarMenuUtils;

public final class MapChooserClickListener implements View.OnClickListener {
    public final ClNavigationMapActivity activity;

    public MapChooserClickListener(ClNavigationMapActivity clNavigationMapActivity) {
        this.activity = clNavigationMapActivity;
    }

    @Override
    public final void onClick(View view) {
        ClNavigationMapActivity clNavigationMapActivity = this.activity;
        int zero = ClNavigationMapActivity.ZERO;
        boolean isPackageInstalled = DeviceInfo2.isPackageInstalled(clNavigationMapActivity, "com.autonavi.minimap");
        boolean isPackageInstalled2 = DeviceInfo2.isPackageInstalled(clNavigationMapActivity, "com.baidu.BaiduMap");
        // If both apps are installed, control goes to the else branch; otherwise exactly one app,
        // or none, is installed.
        if (!isPackageInstalled || !isPackageInstalled2) {
            if (!isPackageInstalled && !isPackageInstalled2) {
                ToolbarMenuUtils.showShortToast(clNavigationMapActivity, "没有找到高德地图和百度地图, 无法进行导航");
            } else if (isPackageInstalled) {
                // Exactly one app is present here, so each branch passes that app's URI and its
                // own package name to launchSchema.
                clNavigationMapActivity.launchSchema(clNavigationMapActivity.buildAmapUri(), "com.autonavi.minimap");
            } else if (isPackageInstalled2) {
                clNavigationMapActivity.launchSchema(clNavigationMapActivity.buildBaiduMapUri(), "com.baidu.BaiduMap");
            }
        } else {
            // Both map apps are installed: let the user pick one.
            Dialog dialog = new AlertDialog.Builder(clNavigationMapActivity).setItems(new String[]{"高德地图", "百度地图"}, new MapItemClickListener(clNavigationMapActivity)).setTitle("请选择地图").create();
            // The item order matters: MapItemClickListener maps index 0 to the buildAmapUri launch
            // and index 1 to the buildBaiduMapUri launch.
            dialog.show();
        }
    }
}

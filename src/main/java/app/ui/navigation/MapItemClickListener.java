/*
 * Handles a pick in the map chooser dialog by launching the matching app's URI and package, then
 * closing the dialog.
 */
package app.ui.navigation;

import android.content.DialogInterface;

import cn.branonex.clbussinesscommon.ui.guide.ClNavigationMapActivity;

public final class MapItemClickListener implements DialogInterface.OnClickListener {
    public final ClNavigationMapActivity activity;

    public MapItemClickListener(ClNavigationMapActivity clNavigationMapActivity) {
        this.activity = clNavigationMapActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 launches with buildAmapUri and index 1 with buildBaiduMapUri. Any other index
        // launches nothing.
        if (which != 0) {
            if (which == 1) {
                ClNavigationMapActivity clNavigationMapActivity = this.activity;
                int zero = ClNavigationMapActivity.ZERO;
                clNavigationMapActivity.launchSchema(clNavigationMapActivity.buildBaiduMapUri(), "com.baidu.BaiduMap");
            }
        } else {
            ClNavigationMapActivity clNavigationMapActivity2 = this.activity;
            int zero = ClNavigationMapActivity.ZERO;
            clNavigationMapActivity2.launchSchema(clNavigationMapActivity2.buildAmapUri(), "com.autonavi.minimap");
        }
        // The dialog is dismissed in every case, including an unmatched index.
        dialogInterface.dismiss();
    }
}

package app.garage.carlist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;

/**
 * 车牌归属地（省份简称）选择键盘。
 */
public class CarNumberKeyboard extends Dialog {

    public interface ProvinceSelectCallback {
        void onProvinceSelected(String province);
    }

    public static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    public ProvinceSelectCallback provinceSelectCallback;

    public CarNumberKeyboard(Context context) {
        super(context);
        setContentView(R.layout.clgarage_dialog_car_number_keyboard);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridLayout grid = findViewById(R.id.clgarage_keyboard_provinces);
        for (String province : PROVINCES) {
            TextView key = new TextView(context);
            key.setText(province);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(18);
            key.setBackgroundResource(R.drawable.clgarage_shape_keyboard_key);
            key.setOnClickListener(v -> {
                if (provinceSelectCallback != null) {
                    provinceSelectCallback.onProvinceSelected(province);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.setMargins(4, 4, 4, 4);
            grid.addView(key, params);
        }
        View cancel = findViewById(R.id.clgarage_keyboard_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
    }
}

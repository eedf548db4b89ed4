/*
 * A dialog fragment with two linked NumberPicker wheels: the left one lists one date per CityItem
 * in dateList, and the right one lists that item's time strings and is refilled whenever the date
 * changes. onCreateView inflates the layout and wires the buttons, then onActivityCreated fills
 * the wheels, so dateList must be set before the fragment is shown; a null or empty list dismisses
 * the dialog at once. On confirm, the chosen date and time are joined into the owning payment
 * fragment's pickTime and shown in its text views. onStart sizes the window to the screen width
 * minus 60dp.
 */
package app.carservice.checkout.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

import app.carservice.model.CityItem;
import app.carservice.remoteinspection.ui.PageCallback;
import app.carservice.remoteinspection.ui.TakeCarInspectionPaymentFragment;

public class DoubleNumberPickerDialog extends DialogFragment {
    /**
     * Entry i supplies the label for position i of the date wheel and the list of time labels
     * shown when that position is picked.
     */
    public List<CityItem> dateList;
    /**
     * The OK handler casts this to PageCallback to reach its owner fragment, so it must be a
     * PageCallback. When it is null, OK does nothing and the dialog stays open.
     */
    public OnPickedListener listener;
    public NumberPicker datePicker; //日期选择器
    public NumberPicker timePicker; //时间选择器
    public TextView okButton;  //确定按钮
    public TextView cancelButton;  //取消按钮




    //回调接口，返回用户选择的数据
    public interface OnPickedListener {
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //dateList不存在或者不包含数据的情况
        if(dateList == null || dateList.isEmpty()) {
            dismiss();
            return;
        }

        List<String> date = new ArrayList<String>();

        for (CityItem cityItem: dateList){
            date.add(cityItem.getDate());
        }


        final String[]  dateData = date.toArray(new String[date.size()]);
        // Clearing the old array keeps the picker from indexing a shorter previous array while the
        // range is changed, for example when moving from 5 entries to 8.
        datePicker.setDisplayedValues(null);    //先将DisplayedValues置为null，再设置MinValue和MaxValue
        datePicker.setMinValue(0);
        // The range is zero-based over the labels: 3 dates give values 0..2, so a value can be
        // used directly as a dateList index.
        datePicker.setMaxValue(dateData.length-1);
        datePicker.setDisplayedValues(dateData);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //动态设置日期右侧时间选择栏内容
                String[] times = dateList.get(newVal).getTime().toArray(new String[dateList.get(newVal).getTime().size()]);
                timePicker.setDisplayedValues(null);
                timePicker.setMinValue(0);
                timePicker.setMaxValue(times.length - 1);

                timePicker.setDisplayedValues(times);
                timePicker.setValue(0);
                timePicker.setWrapSelectorWheel(false);

            }
        });

        // The time wheel starts from the first date's times, which matches the date wheel's
        // initial value of 0.
        String[] times2 = dateList.get(0).getTime().toArray(new String[dateList.get(0).getTime().size()]);
        timePicker.setDisplayedValues(null);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(times2.length- 1);

        timePicker.setDisplayedValues(times2);



        //设置时间选项不循环显示
        datePicker.setWrapSelectorWheel(false);
        timePicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.clcs_custom_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clcs_widget_double_number_picker,container, false);

        datePicker = (NumberPicker)view.findViewById(R.id.clcs_number_picker_1);
        timePicker = (NumberPicker)view.findViewById(R.id.clcs_number_picker_2);
        okButton = (TextView) view.findViewById(R.id.clcs_double_number_picker_ok_tv);
        cancelButton = (TextView) view.findViewById(R.id.clcs_double_number_picker_cancel_tv);

        //设置确认按钮监听事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    List<Integer> positions = new ArrayList<Integer>();
                    List<String> values = new ArrayList<String>();

                    positions.add(datePicker.getValue());
                    // Indexing the displayed values by getValue() is valid only because both
                    // wheels use a minimum of 0.
                    values.add(datePicker.getDisplayedValues()[datePicker.getValue()]);    //datePicker.getDisplayedValues()返回的是当前datePicker对应内容数组

                    positions.add(timePicker.getValue());
                    values.add(timePicker.getDisplayedValues()[timePicker.getValue()]); //timePicker.getDisplayedValues()返回的是当前timePicker对应内容数组

                    // owner is the payment fragment whose pickTime and time text views receive the
                    // result.
                    TakeCarInspectionPaymentFragment owner = ((PageCallback)listener).owner;
                    if (values.size() > 1) {
                        // A date label D and a time label T produce "D T", which is stored and
                        // shown as the pick-up time.
                        owner.pickTime = values.get(0) + " " + values.get(1);
                        owner.takeTimeText.setText(owner.pickTime);
                        owner.returnTimeText.setVisibility(View.VISIBLE);
                        // The return-time view is made visible with a fixed HTML notice that
                        // contains a coloured span.
                        owner.returnTimeText.setText(Html.fromHtml("\u8f66\u8f86\u5f52\u8fd8\uff1a\u5c06\u4f1a\u5728<font color='#FF4B4B'>\u5f53\u592917\u70b9</font>\u524d\u5f52\u8fd8\u5230\u60a8\u6307\u5b9a\u7684\u5730\u70b9"));
                    }

                    dismiss();
                }
            }
        });


        //设置取消按钮监听事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        //使Dialog左右都有空余
        if (null != this.getDialog()){
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // For example, a screen 1080 px wide at density 3 gives 1080 - 180 = 900 px.
            params.width = (int)(dm.widthPixels - 60* dm.density);  //左右空余60dp

            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }

    }
}

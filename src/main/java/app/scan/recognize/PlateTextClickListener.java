package app.scan.recognize;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Tapping the recognised plate lets the user correct it; a corrected number becomes the text
 * view's tag and is marked as a fix.
 */
public final class PlateTextClickListener implements View.OnClickListener {
    public final CarPlateResultDialog dialog;

    public PlateTextClickListener(CarPlateResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(v.getContext());
        input.setText(String.valueOf(dialog.plateTextView.getTag()));
        new AlertDialog.Builder(v.getContext())
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    String number = input.getText().toString().trim().toUpperCase();
                    if (number.length() > 2 && !number.equals(dialog.plateNumber)) {
                        dialog.plateTextView.setTag(number);
                        dialog.plateTextView.setText(number.substring(0, 2) + "·" + number.substring(2));
                        dialog.plateFixed = true;
                    }
                })
                .show();
    }
}

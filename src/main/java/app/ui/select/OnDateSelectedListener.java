/*
 * Callback that receives a picked date as a long timestamp.
 */
package app.ui.select;

public interface OnDateSelectedListener {

    void onDateSelected(long timestamp);
}

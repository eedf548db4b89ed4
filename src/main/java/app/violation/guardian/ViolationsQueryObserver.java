/*
 * Renders a violation query result on the fragment's violation button and reports it to analytics.
 * Each result gets one of the listener codes 0 to 4, or no listener, together with an analytics
 * label, a total and a new-violation count. Both counts are posted to the main view model. For a
 * logged-in user whose fragment has reviewDisabled false, the car number and new count go to the
 * violation view model's query input; otherwise the new count is only saved in the violations
 * preferences.
 */
package app.violation.guardian;

import unnamed.ViolationClickListener;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.account.LoginChecker;
import app.analytics2.Analytics;
import app.violation.viewmodel.ViolationViewModel3;
import com.dratetia.rentaria.App;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.ViolationsQueryItemModel;
import com.dratetia.rentaria.model.ViolationsQueryResultModel;

import java.util.Collection;
import java.util.List;

import kotlin.Triple;
import kotlin.text.StringsKt;

public final class ViolationsQueryObserver implements Observer<ViolationsQueryResultModel> {
    public final MainFragment fragment;

    public ViolationsQueryObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onChanged(ViolationsQueryResultModel violationsQueryResultModel) {
        // The label starts as the no-violation text and is replaced by whichever branch finds
        // violations.
        String str = "查询成功-无违章";
        int intValue;
        int newCount;
        ViolationsQueryResultModel violationsQueryResultModel2 = violationsQueryResultModel;
        if (violationsQueryResultModel2 != null) {
            Integer total = violationsQueryResultModel2.getTotal();
            // A null total counts as 0 in the posted statistics.
            intValue = total != null ? total.intValue() : 0;
            // The data list is present but empty
            boolean emptyData = false;
            // A null data list leaves emptyData false, so such a result falls into the else
            // branch, where the new-violation flag decides.
            if (violationsQueryResultModel2.getData() != null) {
                Collection data = violationsQueryResultModel2.getData();
                emptyData = data == null || data.isEmpty();
            }
            Context context;
            if (emptyData) {
                Integer total1 = violationsQueryResultModel2.getTotal();
                int totalCount;
                if (total1 != null) {
                    totalCount = total1;
                } else {
                    totalCount = 0;
                }
                // With no items but a positive total, only the count is shown and the button gets
                // no listener; for example, a total of 3 shows 3 unhandled and logs the count-only
                // label.
                if (totalCount > 0) {
                    this.fragment.showUnhandledCount(totalCount);
                    this.fragment.getViolationButton().setDrawable(0);
                    this.fragment.getViolationButton().setOnClickListener(null);
                    context = this.fragment.getContext();
                    str = "查询成功-只有违章条数";
                } else {
                    this.fragment.showNoViolation();
                    this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener(0, this));
                    context = this.fragment.getContext();
                }
                // An empty list never reports new violations, whatever hasNewViolation holds.
                newCount = 0;
            } else {
                String hasNewViolation = violationsQueryResultModel2.getHasNewViolation();
                // hasNewViolation is a string, and a null or non-numeric value counts as 0; for
                // example, "2" gives 2 and "yes" gives 0.
                Integer parsed = hasNewViolation != null ? StringsKt.toIntOrNull(hasNewViolation) : null;
                if (parsed != null) {
                    newCount = parsed;
                } else {
                    newCount = 0;
                }
                if (newCount > 0) {
                    List<ViolationsQueryItemModel> data2 = violationsQueryResultModel2.getData();
                    int count = data2 != null ? data2.size() : 0;
                    // The shown number is the list size, not the parsed count; hasNewViolation "1"
                    // with five items shows 5.
                    this.fragment.getViolationButton().setText("有" + count + "条新违章");
                    this.fragment.getViolationButton().setTextColor(ContextCompat.getColor(this.fragment.requireContext(),
                            R.color.selector_dark_button_text_color));
                    this.fragment.getViolationButton().setBackgroundResource(R.drawable.selector_dark_button_bg);
                    this.fragment.getViolationButton().setDrawable(R.drawable.svg_arrow_right_small);
                    this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener(1, this));
                    context = this.fragment.getContext();
                    str = "查询成功-有新违章";
                } else {
                    List<ViolationsQueryItemModel> data4 = violationsQueryResultModel2.getData();
                    int size = data4 != null ? data4.size() : 0;
                    // Without new violations, a positive total takes precedence over the list
                    // size. Code 3 is reached only when the total is not positive and the list is
                    // null, since a non-null list here has items.
                    if (violationsQueryResultModel2.getTotal() != null && violationsQueryResultModel2.getTotal().intValue() > 0) {
                        this.fragment.showUnhandledCount(violationsQueryResultModel2.getTotal());
                        this.fragment.getViolationButton().setDrawable(0);
                        this.fragment.getViolationButton().setOnClickListener(null);
                        context = this.fragment.getContext();
                        str = "查询成功-有违章";
                    } else if (size <= 0) {
                        this.fragment.showNoViolation();
                        this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener(3, this));
                        context = this.fragment.getContext();
                    } else {
                        this.fragment.showUnhandledCount(size);
                        this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener(2, this));
                        context = this.fragment.getContext();
                        str = "查询成功-有违章";
                    }
                }
            }
            Analytics.onEventValue(context, "100_chaweizhang", str);
        } else {
            // A null result is handled as no violation, with listener code 4 and both counts at
            // zero.
            this.fragment.showNoViolation();
            this.fragment.getViolationButton().setOnClickListener(new ViolationClickListener(4, this));
            Analytics.onEventValue(this.fragment.getContext(), "100_chaweizhang", "查询成功-无违章");
            intValue = 0;
            newCount = 0;
        }

        this.fragment.getMainViewModel().postViolationStats(intValue, newCount, 0);
        // The return skips the preference write, so the stored new count is refreshed only when
        // the query input is not set.
        if (LoginChecker.isLoggedIn(this.fragment.getContext()) && !this.fragment.reviewDisabled) {
            ViolationViewModel3 violationViewModel = this.fragment.getViolationViewModel();
            CarModel carModel = this.fragment.selectedCar;
            String carNumber = carModel != null ? carModel.getCarNumber() : null;
            violationViewModel.getQueryInput().setValue(new Triple<>(carNumber, newCount, Boolean.FALSE));
            return;
        }
        Context appContext = App.getAppContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("violations", Context.MODE_PRIVATE);
        // apply writes asynchronously, and the stored count is overwritten every time, including
        // with 0.
        sharedPreferences.edit().putInt("new_violation_count", newCount).apply();
    }
}

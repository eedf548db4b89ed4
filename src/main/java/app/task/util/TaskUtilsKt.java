/*
 * Keeps per-user task click records in the private "task" SharedPreferences file and uses them to
 * filter a task list. filterAvailableTasks reads a "count,timestamp" record for each task and
 * drops tasks that have already reached their daily limit today. clearThirdInfo blanks the stored
 * third_info entries.
 */
package app.task.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.account.LoginChecker;

import com.dratetia.rentaria.App;
import com.dratetia.rentaria.model.MainTaskListModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class TaskUtilsKt {

    // Drops tasks whose daily click limit is already reached; the others get their stored click record
    @Nullable
    public static final List<MainTaskListModel> filterAvailableTasks(@Nullable List<MainTaskListModel> list) {
        // A null or empty list is returned as it is, not copied.
        if (list == null || list.isEmpty()) {
            return list;
        }
        ArrayList<MainTaskListModel> result = new ArrayList<>();
        // A null user id would appear as the text "null" in the preference key.
        String userId = LoginChecker.getUserId(App.getAppContext());
        for (MainTaskListModel mainTaskListModel : list) {
            String aId = mainTaskListModel.getAId();
            // Tasks with a blank aId, or with a missing or non-positive daily limit, are kept
            // untouched.
            if (!(aId == null || StringsKt.isBlank(aId)) && mainTaskListModel.getMaxClickPerDay() != null
                    && mainTaskListModel.getMaxClickPerDay().intValue() > 0) {
                String storedValue = getTaskPreferences().getString("task_" + userId + "_" + aId, "");
                Integer maxClickPerDay = mainTaskListModel.getMaxClickPerDay();
                boolean limitReached;
                try {
                    if (!(aId == null || StringsKt.isBlank(aId)) && maxClickPerDay != null && maxClickPerDay.intValue() > 0
                            && !(storedValue == null || StringsKt.isBlank(storedValue)) && StringsKt.contains(storedValue, ",", false)) {
                        // stored value is "clickCount,timestamp"
                        List parts = StringsKt.split(storedValue, new String[]{","}, false, 0);
                        // Example: with a limit of 3, a stored "3,<today's millis>" drops the
                        // task, while "2,..." or a timestamp from another day keeps it. isToday is
                        // checked first.
                        limitReached = DateUtils.isToday(Long.parseLong((String) parts.get(1)))
                                && !StringsKt.isBlank((CharSequence) parts.get(0)) && !Intrinsics.areEqual((String) parts.get(0), "null")
                                && maxClickPerDay.intValue() <= Integer.parseInt((String) parts.get(0));
                    } else {
                        limitReached = false;
                    }
                } catch (Exception e) {
                    // A malformed record such as "5," or "5,abc" makes parsing throw, and the task
                    // is kept.
                    limitReached = false;
                }
                if (limitReached) {
                    continue;
                }
                // The raw stored string, which may be empty, is passed on as the day's click
                // count.
                mainTaskListModel.setCurrentDayClickCount(storedValue);
            }
            result.add(mainTaskListModel);
        }
        return result;
    }

    public static final void clearThirdInfo(@Nullable UserThirdInfo userThirdInfo) {
        SharedPreferences.Editor edit = getTaskPreferences().edit();
        edit.putString("third_info", "");
        edit.putString("third_info_name", "");
        // apply writes to disk asynchronously; the change is visible in memory at once.
        edit.apply();
    }

    public static final SharedPreferences getTaskPreferences() {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences("task", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "App.appContext.getShared…ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}

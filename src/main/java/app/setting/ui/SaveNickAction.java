/*
 * Reads the activity's update field, stores it under the nick_name key in the private
 * base_userinfo shared preferences, then posts an empty event on the default EventBus. The
 * argument must be a non-null Unit and is otherwise ignored.
 */
package app.setting.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.carevent.EventEmpty;
import com.dratetia.rentaria.activity.setting.UpdateUserInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;

public final class SaveNickAction extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final UpdateUserInfoActivity activity;

    @Override
    public kotlin.Unit invoke(Object obj) {
        Unit unit = (Unit) obj;
        Intrinsics.checkNotNullParameter(unit, "it");
        // String.valueOf turns a null Editable into the text "null" instead of failing.
        String nick = String.valueOf(this.activity.getUpdateText().getText());
        UpdateUserInfoActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(nick, "nick");
        SharedPreferences sharedPreferences = context.getSharedPreferences("base_userinfo", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026FS, Context.MODE_PRIVATE)");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // subscribers reacting to the event below already read the new nick.
        sharedPreferences.edit().putString("nick_name", nick).apply();
        EventBus.getDefault().post(new EventEmpty());
        return Unit.INSTANCE;
    }

    public SaveNickAction(UpdateUserInfoActivity updateUserInfoActivity) {
        super(1);
        this.activity = updateUserInfoActivity;
    }
}

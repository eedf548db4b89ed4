package courier.core.module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 模块接口。
 */
public interface CourierModule {

    /**
     * 由CLCourier自动调用。
     */
    void onApplication(String pkg);

    /**
     * 由CLCourier自动调用。
     */
    void onAppStart();

    /**
     * 由CLCourier自动调用。
     */
    void onAppExit();

    /**
     * @param appContext app的Context，可用来启动Activity等
     * @param uri        要处理的uri
     * @return 如果成功处理返回true，否则返回false
     * @deprecated 请改用{@link #handleScheme(Context, Uri, Bundle)}
     */
    @Deprecated
    boolean handleScheme(Context appContext, Uri uri);

    /**
     * @param appContext app的Context，可用来启动Activity等
     * @param uri        要处理的uri
     * @param extras     可用extras补充uri携带的参数
     * @return 如果成功处理返回true，否则返回false
     */
    boolean handleScheme(@NonNull Context appContext, @NonNull Uri uri, @Nullable Bundle extras);

}

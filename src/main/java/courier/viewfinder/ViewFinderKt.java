package courier.viewfinder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import kotlin.properties.ReadOnlyProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Entry points for Kotlin "by viewFinder(...)" delegates; each call returns a new delegate with
 * its own cache.
 */
public final class ViewFinderKt {

    // -----------------
    // Activity support
    // -----------------

    /*
        Returns a property delegate to access the activity's view
        with given [viewId].
        @param viewId the id of the view to find
        @param T the type of the view
        @return a property delegate to access the activity's view

        使用方法：

        class Your : AppCompatActivity {
        val yourView : View by viewFinder(R.id.your_view_id)
        }
     */
    @NotNull
    public static final <T extends View> ReadOnlyProperty<Object, T> viewFinder(@NotNull Activity activity, @IdRes int viewId) {
        return new ActivityViewDelegate<>(activity, viewId);
    }

    // ----------------
    // Fragment support
    // ----------------

    /*
        Returns a property delegate to access the fragment's view
        with given [viewId].
        @param viewId the id of the view to find
        @param T the type of the view
        @return a property delegate to access the fragment's view

        使用方法：

        class Your : Fragment() {
        val yourView : View by viewFinder(R.id.your_view_id)
        }
     */
    @NotNull
    public static final <T extends View> ReadOnlyProperty<Object, T> viewFinder(@NotNull Fragment fragment, @IdRes int viewId) {
        // Unlike the activity delegate, reads throw outside the fragment's view lifecycle, and the
        // cached view is dropped when that view is destroyed.
        return new FragmentViewDelegate<>(fragment, viewId);
    }
}

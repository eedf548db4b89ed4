// Stands in for the old support library's android.support.v4.app.FragmentActivity, which Glide 3
// names in its Glide.with(...) overloads; the app itself uses androidx activities.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}

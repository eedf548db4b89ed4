/*
 * Concrete global component that keeps the Application it was built with in a public, reassignable
 * field.
 */
package app.core;

import android.app.Application;

import androidx.annotation.NonNull;

public class AppComponent extends BaseComponent {
    public Application application;

    public AppComponent(@NonNull Application application) {
        this.application = application;
    }
}

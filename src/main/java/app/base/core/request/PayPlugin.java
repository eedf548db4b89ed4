package app.base.core.request;

import android.content.Context;

/** A wallet server answer: it stores itself where the pay pages read it, and says whether it holds what they need. */
public interface PayPlugin {
    void store(Context context);

    boolean isValid();
}

/*
 * Lets callers replace the text a menu provider shows after its view is created.
 */
package app.ui.badge;

import org.jetbrains.annotations.NotNull;

public interface TitleSetter {

    void setTitle(@NotNull CharSequence value);
}

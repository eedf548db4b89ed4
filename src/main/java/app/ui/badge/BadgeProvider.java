/*
 * Contract for menu providers that hand out their badge drawable and can remove it.
 */
package app.ui.badge;

import com.dratetia.libraries.clui.badge.CLBadgeDrawable;

import org.jetbrains.annotations.NotNull;

public interface BadgeProvider {

    @NotNull
    abstract CLBadgeDrawable getBadge();

    abstract void clearBadge();
}

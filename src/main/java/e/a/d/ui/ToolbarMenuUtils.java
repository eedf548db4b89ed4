/*
 * Static helpers for two areas: resolving gravity and weight for ChainItem entries against their
 * ChainConfig, and managing toolbar menu items whose action providers draw text, badges or titles.
 * The toast helpers show a message only on the main thread with a non-null context and otherwise
 * do nothing.
 */
package e.a.d.ui;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import com.dratetia.libraries.clui.badge.CLBadgeDrawable;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import app.indicator.layout.ChainConfig;
import app.indicator.layout.ChainItem;
import app.ui.badge.BadgeProvider;
import app.ui.badge.TextMenuProvider;
import app.ui.badge.TitleSetter;
import app.ui.badge.ToolbarMenuClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToolbarMenuUtils {

    public static int resolveGravity(ChainItem item, ChainConfig config) {
        // An item gravity of 0 means unset, and item may be null here. With no item and config
        // gravity 0, both lookups give 0 and the defaults below yield LEFT|TOP (51).
        int gravity = item != null && item.gravity != 0 ? item.gravity : config.gravity;
        int resolved = resolveGravityFlags(gravity, config);
        int fallback = resolveGravityFlags(config.gravity, config);
        // For example, resolved 5 (RIGHT) with fallback 80 (BOTTOM) gives 85.
        if ((resolved & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            resolved |= fallback & Gravity.HORIZONTAL_GRAVITY_MASK;
        }

        if ((resolved & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            resolved |= fallback & Gravity.VERTICAL_GRAVITY_MASK;
        }

        if ((resolved & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            resolved |= Gravity.LEFT;
        }

        if ((resolved & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            resolved |= Gravity.TOP;
        }

        return resolved;
    }

    /**
     * At most one transform applies: the swap only to absolute gravity, the mirror only to
     * relative gravity.
     */
    public static int resolveGravityFlags(int gravity, ChainConfig config) {
        // Relative gravity is never swapped. For example, TOP|RIGHT (53) becomes LEFT|BOTTOM (83).
        if (config.orientation == 1 && (gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) == 0) {
            // Swap the horizontal and vertical gravity bits
            gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) >> 4 | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) << 4;
        }

        if (config.justify == 1 && (gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0) {
            // Mirror left and right
            int mirroredRight = (gravity & 3) == 3 ? 5 : 0;
            int mirroredLeft = (gravity & 5) == 5 ? 3 : 0;
            return (gravity & ~6) | mirroredRight | mirroredLeft;
        }

        return gravity;
    }

    public static float resolveOffset(ChainItem item, ChainConfig config) {
        float weight = item.weight;
        // A negative item weight means unset, so 0 is kept as a real value; item must not be null
        // here, unlike in resolveGravity.
        if (weight >= 0.0F) {
            return weight;
        }

        return config.weight;
    }

    public static final void showBadgeDot(@NotNull MenuItem menuItem) {
        final ActionProvider provider = MenuItemCompat.getActionProvider(menuItem);
        if (provider instanceof BadgeProvider) {
            CLBadgeDrawable badge = ((BadgeProvider) provider).getBadge();
            // The number and text are set before the bounds are recomputed so the new size uses
            // them; providers that are not badge providers are ignored.
            badge.number = -1;
            badge.text = null;
            badge.setVisible(true, false);
            badge.calculateBounds();
            badge.invalidateSelf();
        }
    }

    @NotNull
    public static final MenuItem addTextMenu(@NotNull ClToolbar toolbar, int groupId, int itemId, int order, @NotNull CharSequence title) {
        MenuItem item = toolbar.getMenu().add(groupId, itemId, order, title);
        // The provider set below must create an action view, or the listener line throws.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Context context = toolbar.getContext();
        MenuItemCompat.setActionProvider(item, new TextMenuProvider(context));
        // getActionView comes from the provider set on the line above, so these two lines must
        // stay in this order.
        item.getActionView().setOnClickListener(new ToolbarMenuClickListener(toolbar, item));
        return item;
    }

    public static MenuItem addTextMenuWithDefaults(ClToolbar toolbar, int groupId, int itemId, int order, CharSequence title, int defaultsMask) {

        // Each set bit resets one argument to 0: bit 1 the group, bit 2 the id, bit 4 the order.
        // For example, mask 5 keeps only itemId.
        if ((defaultsMask & 1) != 0) {
            groupId = 0;
        }

        if ((defaultsMask & 2) != 0) {
            itemId = 0;
        }

        if ((defaultsMask & 4) != 0) {
            order = 0;
        }

        return addTextMenu(toolbar, groupId, itemId, order, title);
    }

    public static final void hideBadge(@NotNull MenuItem menuItem) {
        ActionProvider provider = MenuItemCompat.getActionProvider(menuItem);
        if (provider instanceof BadgeProvider) {
            ((BadgeProvider) provider).clearBadge();
        }

    }

    public static final void setTitleText(@NotNull MenuItem menuItem, @Nullable CharSequence value) {
        ActionProvider provider = MenuItemCompat.getActionProvider(menuItem);
        TitleSetter setter = provider instanceof TitleSetter ? (TitleSetter) provider : null;
        if (setter != null) {
            // A null value is passed on as an empty title.
            if (value == null) {
                value = "";
            }

            setter.setTitle(value);
        }

    }

    public static void showLongToast(Context context, String msg) {
        // Calls from other threads or with a null context are dropped silently.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()
                && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context context, String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()
                && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

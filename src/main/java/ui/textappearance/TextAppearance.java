/*
 * Reads a text appearance style through the AttrIds.CLTextAppearance attribute array and keeps
 * only the text size at index 0 and the colour at index 3. The other indexes are read but their
 * values are discarded, then the TypedArray is recycled.
 */
package ui.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;

import e.a.d.ui.AttrIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 包装自定义textAppearance
 */
public final class TextAppearance {

    public final float size;
    @Nullable
    public final ColorStateList textColor;

    public TextAppearance(@NotNull Context context, @StyleRes int appearanceResId) {
        TypedArray appearance = context.obtainStyledAttributes(appearanceResId, AttrIds.CLTextAppearance);
        // getDimension returns pixels, and 0 when the attribute is unset.
        this.size = appearance.getDimension(0, 0);
        this.textColor = resolveColorStateList(context, appearance, 3);
        // the remaining attributes are read without being kept
        resolveColorStateList(context, appearance, 4);
        resolveColorStateList(context, appearance, 5);
        appearance.getInt(2, 0);
        appearance.getInt(1, 1);

        int singleLineRes;
        // Index 12 is preferred over 10 when it has a value.
        if (appearance.hasValue(12)) {
            singleLineRes = 12;
        } else {
            singleLineRes = 10;
        }
        appearance.getResourceId(singleLineRes, 0);
        appearance.getString(singleLineRes);

        appearance.getBoolean(14, false);
        resolveColorStateList(context, appearance, 6);
        appearance.getFloat(7, 0);
        appearance.getFloat(8, 0);
        appearance.getFloat(9, 0);
        // Recycling must come last, because a TypedArray must not be read after recycle.
        appearance.recycle();
    }

    @Nullable
    public final ColorStateList resolveColorStateList(Context context, TypedArray appearance, @StyleableRes int id) {
        // A resource reference is resolved through AppCompatResources, which supports colour
        // selector files.
        boolean hasValue = appearance.hasValue(id);
        if (hasValue) {
            int resId = appearance.getResourceId(id, 0);
            if (resId != 0) {
                ColorStateList stateList = AppCompatResources.getColorStateList(context, resId);
                if (stateList != null) {
                    return stateList;
                }
            }
        }
        // Falls back to the plain lookup, which returns null when the attribute is unset.
        return appearance.getColorStateList(id);
    }
}

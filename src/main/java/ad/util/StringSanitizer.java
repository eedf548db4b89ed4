/*
 * Strips the characters # % & + = ? and all whitespace from a string.
 */
package ad.util;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class StringSanitizer {
    public static final StringSanitizer INSTANCE = null;

    public static final Pattern DANGER_CHAR_PATTERN = Pattern.compile("[#%&+=?\\s]");

    @NotNull
    public static final String removeDangerChars(@NotNull final String str) {
        // Example: " a b#c? " becomes "abc", and an empty string is returned as is.
        return str.length() == 0 ? str : StringsKt.trim(DANGER_CHAR_PATTERN.matcher(str).replaceAll("")).toString();
    }
}

package lib.common.widget.ui.text.emoji;

import android.util.SparseArray;

/**
 * Emoji code to image name table that RichTextView reads. Emoji conversion is not enabled in the
 * app and no emoji images ship with it, so the table holds no entries.
 */
public final class EmojiSpanMap {
    public static final SparseArray<String> emojis = new SparseArray<>();

    private EmojiSpanMap() {
    }
}

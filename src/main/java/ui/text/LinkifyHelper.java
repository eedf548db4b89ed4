/*
 * Adds ColorLinkSpan spans over occurrences of a word in a Spannable. applyLink uses the app's
 * link colour, links the pair's first text to its second text, and recurses past each match only
 * when asked. applyEntryLink links an entry's value to its key and always recurses. The class also
 * holds the platform web URL pattern, a list of scheme prefixes and a match filter that rejects
 * matches directly after '@'.
 */
package ui.text;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.util.Linkify;

import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;

import app.common.widget.ui.text.model.StringPairParcelable;
import app.common.widget.ui.text.span.ColorLinkSpan;

import java.util.Map;
import java.util.regex.Pattern;

public class LinkifyHelper {

    public static final Pattern urlPattern = android.util.Patterns.WEB_URL;
    /**
     * Scheme prefixes as string constants, each ending in "://".
     */
    public static final String[] linkPrefixes = {
            "http://",
            "https://",
            "rtsp://",
            "dratetia://",
            "autopaiwz://",
            "newenergycar://",
            "cltransfer://",
    };

    public static final Linkify.MatchFilter atSignFilter = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            return start == 0 || s.charAt(start - 1) != '@';
        }
    };

    public static void applyLink(Context context, Spannable text, StringPairParcelable stringPair, int startIndex, boolean recursive) {
        String content = text.toString();

        // A null pair or a null first text adds no span.
        if (stringPair != null) {
            String keyWord = stringPair.firstText;
            if (keyWord != null) {
                // The search starts at startIndex, so later calls skip text that is already
                // linked.
                int start = content.indexOf(keyWord, startIndex);
                if (start >= 0) {
                    ColorLinkSpan link = new ColorLinkSpan(ContextCompat.getColor(context, R.color.clTextColorLink));
                    link.url2 = stringPair.secondText;
                    link.linkText = keyWord;
                    link.clickListener = null;
                    text.setSpan(link, start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (recursive) {
                        // Resumes at the end of the match, so spans never overlap; "ab ab" with
                        // the keyword "ab" gets spans [0,2) and [3,5).
                        applyLink(context, text, stringPair, start + keyWord.length(), true);
                    }
                }
            }
        }
    }

    public static void applyEntryLink(Spannable text, Map.Entry<String, String> entry, int startIndex) {
        String content = text.toString();
        // String.indexOf throws NullPointerException when the entry's value is null.
        int start = content.indexOf(entry.getValue(), startIndex);
        if (start >= 0) {
            ColorLinkSpan link = new ColorLinkSpan();
            // The key becomes the link target and the value the visible text.
            link.url2 = entry.getKey();
            link.linkText = entry.getValue();
            String v = entry.getValue().trim();
            if (v.startsWith("@")) {
                v.substring(1);
            }
            link.clickListener = null;
            text.setSpan(link, start, start + link.linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Keeps linking later occurrences until indexOf returns -1.
            applyEntryLink(text, entry, start + link.linkText.length());
        }

    }
}

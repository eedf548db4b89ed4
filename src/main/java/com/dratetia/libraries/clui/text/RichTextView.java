/*
 * Every non-empty text given to setText is rebuilt as a span builder and run through five passes
 * in a fixed order: URL linking, keyword highlighting, first-character scaling, map-entry links
 * and link models. The keyword, scale, map and model setters only store state, so their changes
 * take effect on the next setText call. When textLevel is not -1, getTextSize returns a size taken
 * from a font level in shared preferences, and the constructor and setTextLevel push that size
 * back through setTextSize. setLinkUrlStyle picks the movement method, and for style 2
 * onTouchEvent offers each touch to the shared link touch handler first.
 */
package com.dratetia.libraries.clui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewDebug;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratetia.rentaria.R;

import e.a.d.ui.AttrIds;
import ui.text.LinkifyHelper;
import lib.common.widget.ui.text.TextConfig;
import lib.common.widget.ui.text.emoji.EmojiSpanMap;
import app.common.widget.ui.text.font.FontSizeHelper;
import app.common.widget.ui.text.model.StringPairParcelable;
import app.common.widget.ui.text.movement.LinkTouchMovement;
import app.common.widget.ui.text.span.CallbackUrlSpan;
import lib.common.widget.ui.text.span.LinkLabelSpan;
import app.common.widget.ui.text.span.TouchableCharacterSpan;
import lib.common.widget.ui.text.span.UrlLinkSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理 URL 链接、关键字高亮、@ 内容和链接模型的 TextView
 */
public class RichTextView extends AppCompatTextView {

    /**
     * Color used for keyword highlights; setHighlightKeyword resets it to a fixed default, so call
     * setHighlightColor after adding keywords to keep a custom color.
     */
    public int highlightColor;
    /**
     * Keywords accumulate across calls, duplicates included, and are matched without regard to
     * case on each setText.
     */
    public ArrayList<String> highlightKeywords;
    /**
     * -1 turns off the preference-driven size in getTextSize; other values pick an attribute
     * position in the chosen font style.
     */
    public int textLevel = -1;

    public boolean emojiEnabled;
    /**
     * Runs after the superclass constructor and after textLevel is set to -1, so it takes the base
     * size, not the preference size.
     */
    public int emojiconSize = (int) getTextSize();
    public float firstScale;
    /**
     * 0 leaves URLs plain, 1 adds callback spans with the platform link movement, and 2 inserts a
     * label after each URL and uses the shared touch handler.
     */
    public int linkUrlStyle;


    /**
     * Set only by setLinkUrlStyle for style 2; onTouchEvent consults it whenever it is non-null.
     */
    public LinkTouchMovement linkTouchHandler;
    /**
     * Holds a copy made by setAtSpan, as linkModels does for setLinkModel, so later edits to the
     * caller's collections do not reach the view.
     */
    public HashMap<String, String> atSpanMap;
    public ArrayList<StringPairParcelable> linkModels;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.style.TextAppearance);
        // Indices: 3 is the text level (default -1), 1 the URL style (default 0), 0 the emoji flag
        // (default true).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.richTextView);
        textLevel = typedArray.getInteger(3, -1);
        typedArray.getBoolean(2, false);
        linkUrlStyle = typedArray.getInteger(1, 0);
        emojiEnabled = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // Applies the movement method for the style just read; a style of 0 sets none.
        setLinkUrlStyle(linkUrlStyle);

        // Now that textLevel is known, the preference size from getTextSize is written back as the
        // real pixel size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumeEvent;
        // A true result from the handler consumes the event and skips the base TextView handling,
        // which otherwise runs as usual.
        if (linkTouchHandler != null
                && linkTouchHandler.onTouchEvent(this, SpannableString.valueOf(getText()), event)) {
            consumeEvent = true;
        } else {
            consumeEvent = false;
        }

        return consumeEvent ? true : super.onTouchEvent(event);
    }

    public void setTextClick(boolean url) {

    }

    /**
     * 设置文本大小级别
     *
     * @param textLevel 文本字号级别
     */
    public void setTextLevel(int textLevel) {
        this.textLevel = textLevel;
        // Reapplies the size so the new level shows at once; the text itself is not rebuilt.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    @Override
    @ViewDebug.ExportedProperty(category = "text")
    public float getTextSize() {
        if (textLevel != -1) {
            // A preference value of -1 means no font level has been chosen, so the base size is
            // returned.
            int fontLevel = getContext().getSharedPreferences("clui_config_prefs", Context.MODE_PRIVATE).getInt("setting_text_font_size", -1);
            if (fontLevel != -1) {
                // Levels 0 to 4 pick the matching FontSize style; 5 and above use the medium
                // style.
                TypedArray typedArray = getContext().obtainStyledAttributes
                        (fontLevel < 5 ? FontSizeHelper.FontSize.values()[fontLevel].styleRes : R.style.ClFontMedium, FontSizeHelper.fontAttrs);
                // getIndex maps textLevel to the n-th attribute the style actually defines, and a
                // textLevel that is too large falls back to index 0; the default is 15 px. E.g. if
                // fontAttrs has four entries and the style sets only the second and fourth,
                // getIndexCount is 2, textLevel 1 reads the fourth, and textLevel 2 reads the
                // unset first entry, giving 15.
                float customTextSize = typedArray.getDimension(textLevel < typedArray.getIndexCount() ? typedArray.getIndex(textLevel) : 0, 15);
                typedArray.recycle();
                // Sizes of zero or below fall back to the base size.
                if (customTextSize <= 0) {
                    return super.getTextSize();
                }
                // Applying COMPLEX_UNIT_PX returns the value unchanged, so the result is the raw
                // dimension in pixels.
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, customTextSize, getResources().getDisplayMetrics());
            }
        }
        return super.getTextSize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence bufferText;
        // Null or empty text goes to the base class untouched, with no passes and no
        // onContentChanged call.
        if (!TextUtils.isEmpty(text)) {
            // The copy keeps the spans of Spanned input, so the first three passes each remove
            // their own earlier spans before adding new ones.
            SpannableStringBuilder finalSpannable = new SpannableStringBuilder(text);
            SpannableStringBuilder sourceSpannable = finalSpannable;

            // Emoji 转换未启用，这里只读取 emoji 表
            getContext();
            SparseArray<String> emojiTable = EmojiSpanMap.emojis;
            getTextSize();

            // Order matters: URL labels are inserted first, so the later passes work on text that
            // already includes them.
            sourceSpannable = linkifyUrls(sourceSpannable, this.linkUrlStyle);

            // Each pass edits the builder in place and returns it, so these checks keep the same
            // object.
            if (sourceSpannable != null) {
                finalSpannable = sourceSpannable;
            }

            sourceSpannable = highlightKeywords(finalSpannable, highlightKeywords, highlightColor);
            if (sourceSpannable != null) {
                finalSpannable = sourceSpannable;
            }

            sourceSpannable = firstScaleText(finalSpannable);
            if (sourceSpannable != null) {
                finalSpannable = sourceSpannable;
            }

            sourceSpannable = atSpan(finalSpannable, atSpanMap);
            if (sourceSpannable != null) {
                finalSpannable = sourceSpannable;
            }

            sourceSpannable = link(finalSpannable, this.linkModels);
            if (sourceSpannable != null) {
                finalSpannable = sourceSpannable;
            }
            // Hook for subclasses, called before the rebuilt text reaches the base class.
            onContentChanged();
            bufferText = finalSpannable;
        } else {
            bufferText = text;
        }

        super.setText(bufferText, type);
    }

    public void onContentChanged() {

    }


    public void setHighlightKeyword(String keyword) {
        // Empty keywords are ignored; others are appended, and the highlight color is reset to the
        // fixed default.
        if (!TextUtils.isEmpty(keyword)) {
            if (highlightKeywords == null) {
                highlightKeywords = new ArrayList<>();
            }
            highlightKeywords.add(keyword);

            highlightColor = 0xff008D31;
        }
    }

    @Override
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * 添加需要高亮的关键字，匹配时不区分大小写
     *
     * @param keywords 关键字列表
     */
    public void setHighlightKeyword(List<String> keywords) {
        // keywords must be non-null, since both branches read from it.
        if (highlightKeywords == null) {
            highlightKeywords = new ArrayList<String>(keywords);
        } else {
            highlightKeywords.addAll(keywords);
        }

        highlightColor = 0xff008D31;
    }

    public void setmEmojiconSize(int mEmojiconSize) {
        emojiconSize = mEmojiconSize;
    }

    /**
     * Values of 0 or below leave the first character unscaled.
     */
    public void setFirstScale(float firstScale) {
        this.firstScale = firstScale;
    }

    /**
     * 将文本中的网址链接化，样式 2 会在网址后插入“网页链接”标签
     */
    private SpannableStringBuilder linkifyUrls(SpannableStringBuilder data, int linkUrlStyle) {

        // Runs only for styles 1 and 2 and for text of at least five characters; shorter text
        // keeps its existing spans.
        if (!TextUtils.isEmpty(data) && linkUrlStyle != 0 && data.length() >= 5) {
            int length = data.length();
            CallbackUrlSpan[] urlSpans = data.getSpans(0, length, CallbackUrlSpan.class);
            // Clearing earlier URL spans and labels lets text that already went through this pass
            // be linked again without duplicate spans or labels.
            for (CallbackUrlSpan span : urlSpans) {
                data.removeSpan(span);
            }
            // 移除之前插入的标签文字
            for (LinkLabelSpan span : data.getSpans(0, length, LinkLabelSpan.class)) {
                int spanStart = data.getSpanStart(span);
                int spanEnd = data.getSpanEnd(span);
                data.removeSpan(span);
                data.replace(spanStart, spanEnd, "");
            }

            Matcher matcher = LinkifyHelper.urlPattern.matcher(data);
            // offset is the label shift as of the previous match and locates the touchable spans
            // to strip inside the current URL.
            int offset = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                TouchableCharacterSpan[] touchableSpans = data.getSpans(start + offset, end + offset, TouchableCharacterSpan.class);
                for (TouchableCharacterSpan span : touchableSpans) {
                    data.removeSpan(span);
                }
                // Matches the filter rejects get no link, but their touchable spans have already
                // been removed.
                if (LinkifyHelper.atSignFilter.acceptMatch(data, start, end)) {
                    String url = matcher.group(0);
                    String[] schemes = LinkifyHelper.linkPrefixes;
                    boolean hasScheme = false;
                    for (String scheme : schemes) {
                        // A prefix matched without regard to case is rewritten to the listed
                        // spelling; when no prefix matches, the first listed prefix is prepended.
                        if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                            if (!url.regionMatches(false, 0, scheme, 0, scheme.length())) {
                                url = scheme + url.substring(scheme.length());
                            }
                            hasScheme = true;
                            break;
                        }
                    }
                    if (!hasScheme) {
                        url = schemes[0] + url;
                    }

                    if (linkUrlStyle == 2) {
                        // Each earlier label adds four characters, so the match positions are
                        // shifted by four per label. E.g. with one label already inserted, a match
                        // at [30,45) gets its URL span on [34,49) and its label on [49,53).
                        int labelOffset = data.getSpans(0, data.length(), LinkLabelSpan.class).length * 4;
                        int labelStart = end + labelOffset;
                        data.insert(labelStart, "\u7f51\u9875\u94fe\u63a5");
                        // Throws if the shared TextConfig instance is null.
                        Objects.requireNonNull(TextConfig.getInstance());
                        UrlLinkSpan urlSpan = new UrlLinkSpan(null, url);
                        urlSpan.listener = null;
                        data.setSpan(urlSpan, start + labelOffset, labelStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        LinkLabelSpan labelSpan = new LinkLabelSpan(url);
                        labelSpan.listener = null;
                        data.setSpan(labelSpan, labelStart, labelStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        labelSpan.urlSpan = urlSpan;
                        urlSpan.labelSpan = labelSpan;
                        offset = labelOffset + 4;
                    } else if (linkUrlStyle == 1) {
                        // Style 1 inserts nothing, so the match positions are used as they are.
                        CallbackUrlSpan urlSpan = new CallbackUrlSpan(url);
                        urlSpan.clickListener = null;
                        data.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return data;
    }

    /**
     * 将关键字设置为高亮颜色，不区分大小写
     */
    private SpannableStringBuilder highlightKeywords(SpannableStringBuilder data, List<String> keywords, int color) {

        if (!TextUtils.isEmpty(data) && keywords != null && !keywords.isEmpty()) {
            // Every ForegroundColorSpan is removed first, including any from the input text, so
            // only keyword colors remain.
            ForegroundColorSpan[] colorSpans = data.getSpans(0, data.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan span : colorSpans) {
                data.removeSpan(span);
            }
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword)) {
                    // Keywords are quoted, so regex characters match literally, and each
                    // occurrence gets its own span. E.g. keyword ab in Ab xab colors [0,2) and
                    // [4,6).
                    Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(data);
                    while (matcher.find()) {
                        data.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return data;
    }

    private SpannableStringBuilder firstScaleText(SpannableStringBuilder data) {

        if (!TextUtils.isEmpty(data)) {
            if (firstScale > 0) {
                // Only size spans touching the first character are replaced, so repeated setText
                // calls do not stack scales.
                RelativeSizeSpan[] relativeSizeSpans = data.getSpans(0, 1, RelativeSizeSpan.class);
                for (RelativeSizeSpan span : relativeSizeSpans) {
                    data.removeSpan(span);
                }

                // INCLUSIVE_EXCLUSIVE makes text inserted at position 0 join the scaled span. E.g.
                // firstScale 1.5 draws the first character at 1.5 times the text size.
                data.setSpan(new RelativeSizeSpan(firstScale), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return data;
    }

    public void setAtSpan(Map<String, String> map) {
        // A null map clears the entries; the change applies on the next setText.
        if (map == null) {
            atSpanMap = new HashMap<>();
        } else {
            atSpanMap = new HashMap<>(map);
        }
    }

    public void setEmoji(boolean enabled) {
        emojiEnabled = enabled;
    }

    public void setLinkModel(List<StringPairParcelable> models) {
        // Same copy rules as setAtSpan; the models are applied in list order.
        if (models == null) {
            linkModels = new ArrayList<>();
        } else {
            linkModels = new ArrayList<>(models);
        }
    }

    /**
     * 将 {@link #atSpanMap} 里的内容链接化
     */
    private SpannableStringBuilder atSpan(SpannableStringBuilder data, Map<String, String> map) {

        if (map != null && !map.isEmpty()) {
            Iterator<Map.Entry<String, String>> entryIterator = map.entrySet().iterator();
            // HashMap iteration order is unspecified, so the entries are applied in no set order.
            while (entryIterator.hasNext()) {
                LinkifyHelper.applyEntryLink(data, entryIterator.next(), 0);
            }
        }

        return data;
    }

    /**
     * 将 {@link #linkModels} 里的内容链接化
     */
    private SpannableStringBuilder link(SpannableStringBuilder data, List<StringPairParcelable> linkModels) {

        if (linkModels != null && !linkModels.isEmpty()) {

            for (StringPairParcelable model : linkModels) {
                LinkifyHelper.applyLink(getContext(), data, model, 0, false);
            }
        }

        return data;
    }


    public void setLinkUrlStyle(int linkUrlStyle) {
        this.linkUrlStyle = linkUrlStyle;
        MovementMethod movementMethod;
        // Styles other than 1 and 2 only store the value and leave the current movement method and
        // touch handler in place.
        switch (linkUrlStyle) {
            case 1:

                movementMethod = LinkMovementMethod.getInstance();
                setMovementMethodByResetFocus(movementMethod);
                break;
            case 2:
                // A single LinkTouchMovement is shared by all views through the static current
                // field and is created on first use.
                linkTouchHandler = LinkTouchMovement.current == null ? (LinkTouchMovement.current = new LinkTouchMovement()) : LinkTouchMovement.current;
                movementMethod = linkTouchHandler;
                setMovementMethodByResetFocus(movementMethod);
                break;
        }
    }

    /**
     * 设置 MovementMethod，并恢复之前的 focusable、clickable、longClickable 状态
     *
     * @param movementMethod 要设置的 MovementMethod
     */
    private void setMovementMethodByResetFocus(MovementMethod movementMethod) {
        // setMovementMethod can switch on the focus and click flags, so they are saved and put
        // back to keep the view's own settings.
        boolean isFocusAble = isFocusable();
        boolean isClickable = isClickable();
        boolean isLongClickable = isLongClickable();

        setMovementMethod(movementMethod);

        setFocusable(isFocusAble);
        setClickable(isClickable);
        setLongClickable(isLongClickable);
    }

}

package app.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles the marked parts of a text. With placeholder "{}", "(优惠了{￥12.00})" shows as
 * "(优惠了￥12.00)" with "￥12.00" in the set colour and size:
 * {@code SpanBuilder.of(text).setPlaceholder("{}").setColor(c).setSize(s).build()}.
 */
public class SpanBuilder {

    private final String text;
    private String open;
    private String close;
    private int color;
    private int size;

    private SpanBuilder(String text) {
        // Null text builds as an empty text.
        this.text = text == null ? "" : text;
    }

    public static SpanBuilder of(String text) {
        return new SpanBuilder(text);
    }

    /**
     * The marks around a styled part: the first half of the string opens it and the second half
     * closes it ("{}" gives "{" and "}"). Without marks nothing is styled.
     */
    public SpanBuilder setPlaceholder(String placeholder) {
        // A placeholder shorter than two characters leaves the marks unset. With an odd length,
        // the close mark gets the extra character: "[[]" opens with "[" and closes with "[]".
        if (placeholder != null && placeholder.length() >= 2) {
            int half = placeholder.length() / 2;
            open = placeholder.substring(0, half);
            close = placeholder.substring(half);
        }
        return this;
    }

    /** Text colour of the marked parts; 0 (transparent) leaves their colour unchanged. */
    public SpanBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Text size of the marked parts in pixels; 0 or less leaves their size unchanged. Some
     * callers pass a colour value here, which is negative when opaque and so is ignored.
     */
    public SpanBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    /** The text with the marks removed and each marked part styled. */
    public CharSequence build() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (open == null) {
            out.append(text);
            return out;
        }
        int from = 0;
        while (from < text.length()) {
            int openAt = text.indexOf(open, from);
            // The close mark is searched for only after the open mark, so "{}" around nothing is
            // still a pair.
            int closeAt = openAt < 0 ? -1 : text.indexOf(close, openAt + open.length());
            // Scanning stops when no open mark is left or an open mark has no close after it. The
            // rest of the text is kept as it is, marks included.
            if (closeAt < 0) {
                break;
            }
            out.append(text, from, openAt);
            int spanStart = out.length();
            out.append(text, openAt + open.length(), closeAt);
            style(out, spanStart, out.length());
            // Marks do not nest. "{a{b}c}" styles "a{b" and keeps "c}" as plain text.
            from = closeAt + close.length();
        }
        out.append(text, from, text.length());
        return out;
    }

    private void style(SpannableStringBuilder out, int start, int end) {
        // An empty marked part gets no span.
        if (start == end) {
            return;
        }
        if (color != 0) {
            out.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (size > 0) {
            out.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

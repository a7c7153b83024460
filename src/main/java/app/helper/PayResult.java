package app.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split
 * into its parts. resultStatus "9000" is success, "8000" is still being confirmed, anything else
 * is failure.
 */
public class PayResult {

    /** The start of one part: its name and the opening brace, at the start or after a ';'. */
    private static final Pattern PART_START = Pattern.compile("(?:^|;)(\\w+)=\\{");

    private String resultStatus;
    private String result;

    /**
     * Each part's value runs from its opening brace to the closing brace just before the next
     * part starts (or the last one in the string), so braces and ';' inside a value are kept.
     * A missing part reads as null.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART_START.matcher(rawResult);
        String name = null;
        int valueStart = 0;
        while (matcher.find()) {
            // The first match only opens a part. Each later match ends the previous part at its
            // own start.
            if (name != null) {
                store(name, valueOf(rawResult, valueStart, matcher.start()));
            }
            name = matcher.group(1);
            valueStart = matcher.end();
        }
        // The last part runs to the end of the string.
        if (name != null) {
            store(name, valueOf(rawResult, valueStart, rawResult.length()));
        }
    }

    private static String valueOf(String raw, int start, int end) {
        // The value ends at the last '}' before the next part starts. For example, in
        // "resultStatus={9000};memo={}" the memo match ends at index 19, and the '}' at 18 gives
        // "9000".
        int close = raw.lastIndexOf('}', end - 1);
        // If the range holds no closing brace, the whole range is kept as the value.
        if (close < start) {
            return raw.substring(start, end);
        }
        return raw.substring(start, close);
    }

    private void store(String name, String value) {
        // Other parts, such as memo, are dropped. A name that appears twice keeps its last value.
        if ("resultStatus".equals(name)) {
            resultStatus = value;
        } else if ("result".equals(name)) {
            result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

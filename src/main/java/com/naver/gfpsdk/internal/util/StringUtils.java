package com.naver.gfpsdk.internal.util;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
@Keep
public class StringUtils {
    /**
     * Charset used by the one-argument decode and encode overloads.
     */
    private static final String DEFAULT_ENCODE_TYPE = "UTF-8";

    private StringUtils() {
        // 생성자를 private 로 접근제어한다.
    }

    public static String decode(String str) {
        return decode(str, DEFAULT_ENCODE_TYPE);
    }

    public static String encode(Object object) {
        return encode(object, DEFAULT_ENCODE_TYPE);
    }

    /**
     * Returns what the supplier parses from value, or null when it throws, so callers treat null
     * as "no number".
     */
    @Nullable
    public static <T extends Number> T fromString(String value, NumberSupplier<T> supplier) {
        try {
            return supplier.get(value);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * <p>Checks if a CharSequence is empty (""), null or whitespace only.</p>
     *
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.</p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace only
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a CharSequence is not empty (""), not null and not whitespace only.</p>
     *
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.</p>
     *     <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is
     *  not empty and not null and not whitespace only
     */
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Reads the whole stream as text with the platform default charset and closes it. A null
     * stream yields null. Any read failure is rethrown as an IOException carrying the original
     * exception's text.
     */
    public static String parseString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            int n;
            char[] buffer = new char[256];
            // read returns -1 only at end of stream, and a non-empty buffer never gets 0, so the
            // loop ends exactly at end of stream.
            while ((n = br.read(buffer)) > 0) {
                builder.append(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new IOException("Unknown error occurred : " + e);
        }
        return builder.toString();
    }

    /**
     * Pads on the right up to length; e.g. ("ab", '0', 5) gives "ab000". Null, and strings already
     * longer than length, come back unchanged.
     */
    public static String rPad(@Nullable String source, char padding, int length) {
        String ret = source;
        if (source != null && source.length() <= length) {
            StringBuilder builder = new StringBuilder(source);
            for (int i = source.length(); i < length; i++) {
                builder.append(padding);
            }
            ret = builder.toString();
        }
        return ret;
    }

    /**
     * <p>Splits the provided text into a list, using the given character as the
     * separator.</p>
     *
     * <p>The separator is not included in the returned list.
     * Adjacent separators are treated as one separator.
     * A trailing separator adds an empty last token.</p>
     *
     * @param str  the String to parse, may be {@code null}
     * @return a list of parsed Strings, empty if null String input
     */
    public static List<String> split(final String str, final char separator) {
        return splitWorker(str, separator);
    }

    /**
     * Blank tokens are skipped, including the empty one left by a trailing separator. Tokens for
     * which fromString returns null are dropped, so the list can be shorter than the token count.
     */
    public static <T extends Number> List<T> splitToNumber(final String str, final char separator, NumberSupplier<T> supplier) {
        List<String> splittedList = split(str, separator);
        if (CollectionUtils.isEmpty(splittedList)) {
            return new ArrayList<>();
        }
        ArrayList<T> resultList = new ArrayList<>();
        for (String value : splittedList) {
            if (StringUtils.isNotBlank(value)) {
                T numericValue = fromString(value, supplier);
                if (numericValue != null) {
                    resultList.add(numericValue);
                }
            }
        }
        return resultList;
    }

    @FunctionalInterface
    public interface NumberSupplier<T> {
        T get(String value);
    }

    /**
     * Performs the logic for the {@code split} method with a separator character.
     *
     * @param str  the String to parse, may be {@code null}
     * @param separatorChar the separator character
     * @return a list of parsed Strings, empty if null String input
     */
    private static List<String> splitWorker(final String str, final char separatorChar) {
        if (str == null) {
            return new ArrayList<>();
        }
        int len = str.length();
        if (len == 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        int i = 0;
        int start = 0;
        boolean match = false;
        // lastMatch stays true across a run of separators that follows a token, which is what
        // emits the trailing empty token. A leading run leaves it false.
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                if (match) {
                    list.add(str.substring(start, i));
                    match = false;
                    lastMatch = true;
                }
                // Moving start past the separator drops it; consecutive separators just keep
                // advancing start.
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        // Adds the last token, or the empty token after a trailing separator.
        if (match || lastMatch) {
            list.add(str.substring(start, i));
        }
        return list;
    }

    /**
     * URL-decodes with the given encoding, or returns an empty string on failure.
     */
    public static String decode(String str, String encodeType) {
        try {
            // A malformed % escape also ends in "". '+' decodes to a space.
            return URLDecoder.decode(str, encodeType);
        } catch (Exception e) {
            // exception ignored
        }
        return "";
    }

    /**
     * URL-encodes with the given encoding, or returns an empty string on failure.
     */
    public static String encode(Object object, String encodeType) {
        try {
            // String.valueOf turns a null object into "null", which is then encoded; spaces become
            // '+'.
            return URLEncoder.encode(String.valueOf(object), encodeType);
        } catch (Exception e) {
            // exception ignored
        }
        return "";
    }

    /**
     * <p>Splits the provided text into a list, using the characters of the separator string.
     * The separator(s) will not be included in the returned list.
     * Adjacent separators are treated as one separator.
     * A trailing separator adds an empty last token.</p>
     *
     * <p>A {@code null} input String returns an empty list.
     * A {@code null} separatorChars splits on whitespace.</p>
     *
     * <pre>
     * StringUtils.split(null, *)         = []
     * StringUtils.split("", *)           = []
     * StringUtils.split(null, ":")       = []
     * StringUtils.split("abc def", null) = ["abc", "def"]
     * StringUtils.split("abc def", " ")  = ["abc", "def"]
     * StringUtils.split("abc:def", ":")  = ["abc", "def"]
     * </pre>
     *
     * @param str  the String to parse, may be {@code null}
     * @param separator the separator to be used for the split, may be {@code null}
     * @return a list of parsed Strings, empty if null String was input
     */
    public static List<String> split(final String str, final String separator) {
        return splitWorker(str, separator);
    }

    /**
     * Performs the logic for the {@code split} method with separator characters.
     *
     * @param str  the String to parse, may be {@code null}
     * @param separatorChars the separate character
     * @return a list of parsed Strings, empty if null String input
     */
    private static List<String> splitWorker(final String str, final String separatorChars) {
        if (str == null) {
            return new ArrayList<>();
        }
        int len = str.length();
        if (len == 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        int i = 0;
        int start = 0;
        boolean match = false;
        boolean lastMatch = false;
        if (separatorChars == null) {
            // Null separator means use whitespace
            while (i < len) {
                if (Character.isWhitespace(str.charAt(i))) {
                    if (match) {
                        list.add(str.substring(start, i));
                        match = false;
                        lastMatch = true;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        } else if (separatorChars.length() == 1) {
            char sep = separatorChars.charAt(0);
            while (i < len) {
                if (str.charAt(i) == sep) {
                    if (match) {
                        list.add(str.substring(start, i));
                        match = false;
                        lastMatch = true;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        } else {
            // standard case
            while (i < len) {
                // Any single character of separatorChars separates; e.g. with ":;" the text
                // "a:b;c" gives [a, b, c].
                if (separatorChars.indexOf(str.charAt(i)) >= 0) {
                    if (match) {
                        list.add(str.substring(start, i));
                        match = false;
                        lastMatch = true;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        }
        if (match || lastMatch) {
            list.add(str.substring(start, i));
        }
        return list;
    }

    /**
     * Only null is replaced; an empty or blank value is returned as is.
     */
    public static String fixNull(String value, String defaultStr) {
        if (value == null) {
            return defaultStr;
        }
        return value;
    }
}

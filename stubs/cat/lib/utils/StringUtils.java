// Replacement for the outside cat.lib library, which can't be had: only the members the app calls.
package cat.lib.utils;

public class StringUtils {

    /**
     * Replaces find by replace in text, searching from index from, at most count times (0: all).
     */
    public static String substString(String text, String find, String replace, byte count, int from, boolean ignoreCase) {
        if (text == null || !isNotEmpty(find)) return text;
        int i = Math.min(Math.max(from, 0), text.length());
        StringBuilder res = new StringBuilder(text.substring(0, i));
        int done = 0;
        while (i < text.length()) {
            if ((count == 0 || done < count) && text.regionMatches(ignoreCase, i, find, 0, find.length())) {
                res.append(replace);
                i += find.length();
                done++;
            } else res.append(text.charAt(i++));
        }
        return res.toString();
    }

    /**
     * Up to count characters of s from start; fewer when s is shorter.
     */
    public static String copy(String s, int start, int count) {
        if (s == null || start >= s.length()) return "";
        return s.substring(start, Math.min(s.length(), start + count));
    }

    public static String toLowerCase(String s) {
        return (s == null) ? null : s.toLowerCase();
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}

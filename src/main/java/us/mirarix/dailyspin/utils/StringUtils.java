package us.mirarix.dailyspin.utils;

public class StringUtils {

    /**
     * The text between the first "(" and the last ")", e.g. "cmds:(say hi (twice))" gives
     * "say hi (twice)"; empty when there is no such pair.
     */
    public static String getInsideParentheses(String string) {
        int start = string.indexOf('(');
        int end = string.lastIndexOf(')');
        return start < 0 || end < start ? "" : string.substring(start + 1, end);
    }
}

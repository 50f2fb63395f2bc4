/*
 * Chooses one JSON formatter when the class loads, preferring GsonFormatter and falling back to
 * this base class, whose format always returns "".
 */
package com.garleria.base.http.Interceptor.formatter;

public class JSONFormatter {

    public final static JSONFormatter FORMATTER = findJSONFormatter();

    public String format(String src) {
        return "";
    }

    public static JSONFormatter findJSONFormatter() {
        JSONFormatter formatter = GsonFormatter.buildIfSupported();
        if (null != formatter) {
            return formatter;
        }
        return new JSONFormatter();
    }

    /**
     * Any exception from formatting yields "" rather than propagating.
     */
    public static String formatJSON(String json) {
        try {
            return FORMATTER.format(json);
        } catch (Exception e) {
            return "";
        }
    }
}

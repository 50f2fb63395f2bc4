/*
 * Pretty-prints JSON text with Gson, keeping null members and leaving characters such as < and =
 * unescaped.
 */
package com.garleria.base.http.Interceptor.formatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class GsonFormatter extends JSONFormatter {

    public final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .serializeNulls()
            .create();

    public final JsonParser PARSER = new JsonParser();

    /**
     * Checks by reflection that Gson is on the classpath, and returns null instead of an instance
     * when it is missing.
     */
    public static JSONFormatter buildIfSupported() {
        try {
            Class.forName("com.google.gson.Gson");
            return new GsonFormatter();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public String format(String message) {
        // Malformed input makes the parser throw; JSONFormatter.formatJSON turns that into "".
        String prettyJson = GSON.toJson(PARSER.parse(message));
        return prettyJson;
    }
}

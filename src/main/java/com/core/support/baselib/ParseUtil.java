package com.core.support.baselib;

import com.google.gson.Gson;

/**
 * Turns the server's JSON into the baselib types.
 */
public class ParseUtil {
    private static final ParseUtil parserFactory = new ParseUtil();
    private final Gson gson = new Gson();

    public static ParseUtil getParserFactory() {
        return parserFactory;
    }

    /**
     * Throws JsonSyntaxException when json is not valid for type.
     */
    public <T> T getObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

package org.quamemex.config;

import java.util.HashMap;

import org.json.simple.JSONObject;

public class JsonStore {

    private static final HashMap<String, String> pendingValues = new HashMap<>();

    /**
     * Generates a single JSON String with all currently stored data.
     *
     * @return JSON containing all current key-value-pairs
     */
    public static String flushJson() {
        // The JSON is built before the map is cleared, so each flush returns only the values added
        // since the previous flush.
        JSONObject json = new JSONObject(pendingValues);
        pendingValues.clear();
        return json.toJSONString();
    }

    public static void putValue(String key, String value) {
        pendingValues.put(key, value);
    }

}

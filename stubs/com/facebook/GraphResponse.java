package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph response, holding either its JSON or its error.
 */
public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}

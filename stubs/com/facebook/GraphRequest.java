package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request. With no graph server, the signed-in case answers with the request itself
 * (path, method, parameters) as the response's JSON; without a token it answers error 401.
 */
public class GraphRequest {
    /** Told a graph request's response. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    public void executeAsync() throws JSONException {
        if (token == null) {
            callback.onCompleted(new GraphResponse(null, new FacebookRequestError(401, "no access token")));
            return;
        }
        JSONObject values = new JSONObject();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                values.put(key, JSONObject.wrap(parameters.get(key)));
            }
        }
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("method", method.name());
        json.put("parameters", values);
        callback.onCompleted(new GraphResponse(json, null));
    }
}

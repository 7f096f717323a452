package O;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request. With no graph server, the signed-in case answers with the request itself
 * (path, method, parameters) as the response's JSON; without a token it answers error 401.
 */
public class Y_2 {
    private final b_2 token;
    private final String path;
    private final Bundle parameters;
    private final e0_2 method;
    private final O_2 callback;

    public Y_2(b_2 token, String path, Bundle parameters, e0_2 method, O_2 callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    public void i() throws JSONException {
        if (token == null) {
            callback.onCompleted(new d0_2(null, new C(401, "no access token")));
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
        callback.onCompleted(new d0_2(json, null));
    }
}

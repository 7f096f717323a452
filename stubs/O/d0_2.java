package O;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph response, holding either its JSON or its error.
 */
public class d0_2 {
    private final JSONObject json;
    private final C error;

    public d0_2(JSONObject json, C error) {
        this.json = json;
        this.error = error;
    }

    public C a() {
        return error;
    }

    public JSONObject b() {
        return json;
    }
}

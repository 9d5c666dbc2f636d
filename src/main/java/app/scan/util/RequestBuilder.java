package app.scan.util;

import org.json.JSONException;
import org.json.JSONObject;

/** The body of the SDK's config request to its server: the app id and the SDK's config version. */
public abstract class RequestBuilder {
    public static String build(String appId) {
        try {
            return new JSONObject().put("appId", appId).put("version", SdkConfig.version).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

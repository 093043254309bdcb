package com.drateno.onlineconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's online-config server, which can't be reached here. It answers the
 * parameters that its data file, online_config.json beside this class, holds for an app key, and
 * none for an app key it does not know.
 */
public class OnlineConfigServer {

    public static JSONObject fetch(String appKey) throws IOException, JSONException {
        try (InputStream in = OnlineConfigServer.class.getResourceAsStream("online_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject appParameters = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).optJSONObject(appKey);
            return appParameters == null ? new JSONObject() : appParameters;
        }
    }
}

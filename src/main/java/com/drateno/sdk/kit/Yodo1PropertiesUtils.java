/*
 * Loads the SDK config from a properties file in assets into one shared Properties object, then
 * serves trimmed values and builds plug-ins from comma-separated codes. initProperties must run
 * first; until then every lookup returns "" and loadPlugins adds nothing. The channel, account and
 * analytics factories all call loadPlugins, each with its own key and class prefix.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK config, a properties file in the game's assets.
 */
public class Yodo1PropertiesUtils {
    private static final String CONFIG_FILE = "drateno_sdk_config.properties";

    private static Yodo1PropertiesUtils instance;
    private final Properties properties = new Properties();

    public static Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    public void initProperties(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Clearing first makes a second call replace the values instead of merging them. If
            // opening the file fails, clear is skipped and the old values stay.
            properties.clear();
            // The file is read as UTF-8 instead of the ISO-8859-1 that
            // Properties.load(InputStream) assumes, so non-ASCII values need no escapes.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            YLog.e("Yodo1PropertiesUtils, " + CONFIG_FILE + " could not be read: " + e.getMessage());
        }
    }

    /**
     * The value of the key in the SDK config, or "" when it has none.
     */
    public String getBasicConfigValue(String key) {
        // Properties.load drops leading spaces from a value but keeps trailing ones; the trim
        // removes them.
        return properties.getProperty(key, "").trim();
    }

    /**
     * Puts into plugins an instance of classPrefix + code for each code that the config lists,
     * comma separated, under key and that plugins does not hold yet. A class that can't be made is
     * logged and left out.
     */
    @SuppressWarnings("unchecked")
    public <T> void loadPlugins(String key, String classPrefix, Map<String, T> plugins) {
        String codes = getBasicConfigValue(key);
        if (TextUtils.isEmpty(codes)) {
            return;
        }
        for (String code : codes.split(",")) {
            code = code.trim();
            // Example: "A, ,A,B" yields A and B once each; the blank entry and the repeated A are
            // skipped.
            if (code.isEmpty() || plugins.containsKey(code)) {
                continue;
            }
            try {
                // The cast to T is unchecked, so an instance of the wrong type is stored without
                // error and fails only where a caller uses it as T.
                plugins.put(code, (T) Class.forName(classPrefix + code).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                YLog.e("Yodo1PropertiesUtils, " + classPrefix + code + " could not be loaded: " + e);
            }
        }
    }
}

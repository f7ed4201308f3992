// Stand-in for Firebase Remote Config: fetch reads a flat JSON object of key -> value from the stub server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import io.swagger.client.api.MobileApi;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * cacheExpirationSeconds is ignored, so every call fetches again, unlike Firebase, which
     * serves a recent fetch from its cache.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(MobileApi.getBasePath() + "/remoteConfig.json").openConnection();
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        Map<String, String> values = new HashMap<>();
                        for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(reader, JsonObject.class).entrySet()) {
                            values.put(entry.getKey(), entry.getValue().getAsString());
                        }
                        synchronized (FirebaseRemoteConfig.this) {
                            fetched = values;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(null);
            }
        }).start();
        return source.getTask();
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized boolean getBoolean(String key) {
        // Only "true" in any letter case counts, whereas Firebase also reads 1, t, yes, y and on
        // as true.
        return "true".equalsIgnoreCase(active.get(key));
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the Firebase project the
// app was made for can't be reached here, so values are fetched from the back end's "remote-config"
// endpoint (a JSON object of key -> string value) at the back-end address setting: the default
// preference "backend_url", else the string resource backend_url. Fetched values take effect on
// activate(); a fetch within the minimum interval of the last one reuses its values.
package com.google.firebase.remoteconfig;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mh.darklauncher.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps one instance per default FirebaseApp. fetch downloads on a single daemon thread and stores
 * the map under the instance lock. activate makes that same map active, so calling it again
 * without a new fetch gives false. getString reads only active values and gives the empty string
 * for an unknown key. A failed download fails the task and keeps the earlier values.
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private Map<String, String> fetched;
    private long fetchedAtMillis;
    private Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            synchronized (this) {
                if (fetched != null
                        && System.currentTimeMillis() - fetchedAtMillis < minimumFetchIntervalInSeconds * 1000) {
                    result.setResult(null);
                    return;
                }
            }
            try {
                Map<String, String> values = download();
                synchronized (this) {
                    fetched = values;
                    fetchedAtMillis = System.currentTimeMillis();
                }
                result.setResult(null);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** True when fetched values that were not active yet became active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched == active) {
            return Tasks.forResult(false);
        }
        active = fetched;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private Map<String, String> download() throws IOException {
        Context context = app.getApplicationContext();
        String backendUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("backend_url", context.getString(R.string.backend_url));
        HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + "remote-config").openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("remote-config: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream();
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> values = new Gson().fromJson(reader,
                        new TypeToken<Map<String, String>>() { }.getType());
                return values != null ? values : Collections.emptyMap();
            }
        } finally {
            connection.disconnect();
        }
    }
}

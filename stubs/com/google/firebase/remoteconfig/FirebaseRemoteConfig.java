// Stand-in for Firebase Remote Config (not the real library): a process singleton whose "server" is the JSON file
// named by the system property remoteconfig.file (default stubs/remote-config.json, relative to the working
// directory). fetchAndActivate reads it on a background thread; a top-level string is taken as is, any other
// JSON value as its JSON text. Getters: activated value, else default, else 0 / false / "".
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Executor fetchExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "remote-config-fetch");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {}

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        // Stored only; unlike Firebase, whose minimum fetch interval throttles fetches, nothing
        // here reads these settings.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        this.defaults = Collections.unmodifiableMap(values);
        return Tasks.forResult(null);
    }

    /** Reads the published-values file in the background; true when values were read, false for a missing file. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        // Unlike Firebase, which returns false when nothing new is activated and keeps active
        // values on failure, this reads the local file on every call, returns true whenever it is
        // read, and clears active values when the file is missing.
        final TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        fetchExecutor.execute(new Runnable() {
            @Override public void run() {
                try {
                    File file = new File(System.getProperty("remoteconfig.file", "stubs/remote-config.json"));
                    Map<String, String> values = file.isFile() ? readValues(file) : null;
                    activated = values == null ? Collections.<String, String>emptyMap() : values;
                    result.setResult(values != null);
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        });
        return result.getTask();
    }

    private static Map<String, String> readValues(File file) throws Exception {
        JsonNode root = new ObjectMapper().readTree(file);
        if (root == null || !root.isObject()) throw new IllegalArgumentException("not a JSON object: " + file);
        Map<String, String> values = new HashMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = root.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            JsonNode node = field.getValue();
            values.put(field.getKey(), node.isTextual() ? node.asText() : node.toString());
        }
        return Collections.unmodifiableMap(values);
    }

    @NonNull
    public String getString(@NonNull String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(@NonNull String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(@NonNull String key) {
        String value = getString(key).trim().toLowerCase(Locale.ROOT);
        // Firebase also takes t and y as true; here only these four words count.
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}

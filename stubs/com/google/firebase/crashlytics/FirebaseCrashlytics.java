// Stand-in for Firebase Crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase needs Google's
// servers, not available here). Logs, reported exceptions, user id and custom keys are kept in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    /**
     * Each list keeps only its newest 200 entries and drops the oldest, whereas Crashlytics bounds
     * its log by size rather than by count.
     */
    private static final int MAX_KEPT = 200;
    private static FirebaseCrashlytics instance;

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() { }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        synchronized (exceptions) {
            if (exceptions.size() >= MAX_KEPT) exceptions.remove(0);
            exceptions.add(throwable);
        }
    }

    public void log(String message) {
        synchronized (logs) {
            if (logs.size() >= MAX_KEPT) logs.remove(0);
            logs.add(message);
        }
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }
}

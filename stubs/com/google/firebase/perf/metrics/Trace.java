// Stand-in for Firebase Performance Monitoring: com.google.firebase.perf.metrics.Trace (Firebase is not available
// here). Keeps its attributes and start/stop times in memory.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startNanos < 0) startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos >= 0 && stopNanos < 0) stopNanos = System.nanoTime();
    }

    /**
     * Unchecked here, whereas Firebase refuses a sixth attribute and overlong names or values.
     */
    public void putAttribute(String attribute, String value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }
}

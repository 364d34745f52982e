// Stand-in for Firebase Performance Monitoring: com.google.firebase.perf.FirebasePerformance (Firebase needs
// Google's servers, not available here). Traces are measured and kept locally.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() { }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) instance = new FirebasePerformance();
        return instance;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}

// Stand-in for Google Play services Tasks: com.google.android.gms.tasks.OnFailureListener (Play services are not available here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

// Stand-in for Google Play services Tasks: com.google.android.gms.tasks.OnCanceledListener (Play services are not available here).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}

// Stand-in for the Facebook SDK: com.facebook.CallbackManager (Facebook's servers are not available here).
// The stand-in LoginManager answers without an activity, so no activity result is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

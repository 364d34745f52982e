// Stand-in for Firebase Remote Config: com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase needs Google's
// servers, not available here). There is no server to fetch from: every key answers its in-app default, read from
// the defaults XML resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>).
package com.google.firebase.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() { }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            Resources resources = FirebaseApp.getInstance().getApplicationContext().getResources();
            XmlResourceParser parser = resources.getXml(resourceId);
            try {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("key")) key = parser.getText();
                        else if (tag.equals("value")) value = parser.getText();
                    } else if (event == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            if (key != null) read.put(key.trim(), value == null ? "" : value);
                            key = null;
                            value = null;
                        }
                        tag = null;
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            // Merged into earlier defaults, so a key absent from a later resource keeps its old
            // value; the real call replaces the whole default set instead.
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** No server: nothing new is ever activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        String value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        return value != null && TRUE.matcher(value.trim()).matches();
    }
}

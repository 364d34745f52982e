/*
 * Looks up the debug settings screen's views once, in the constructor, and exposes them as final
 * fields. The activity's content view must already be set, or every lookup returns null.
 */
package debugviews;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Views of activity_debug_settings.
 */
public final class DebugSettingsBinding {
    public final TextView versionText;
    public final EditText unsupportedInput;
    public final EditText baseUrlInput;
    public final EditText portInput;
    public final EditText hostInput;
    public final Button resetButton;

    /**
     * The generic findViewById takes its type from each field, so a layout view of another class
     * fails here with ClassCastException.
     */
    public DebugSettingsBinding(Activity activity) {
        versionText = activity.findViewById(R.id.versionText);
        unsupportedInput = activity.findViewById(R.id.unsupportedInput);
        baseUrlInput = activity.findViewById(R.id.baseUrlInput);
        portInput = activity.findViewById(R.id.portInput);
        hostInput = activity.findViewById(R.id.hostInput);
        resetButton = activity.findViewById(R.id.resetButton);
    }
}

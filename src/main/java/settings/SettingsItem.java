package settings;

import android.view.ViewGroup;

/**
 * One row of the settings screen.
 */
public abstract class SettingsItem {

    /** Adds the row's views to parent. Called once, before updateStatusText. */
    public abstract void inflateInto(ViewGroup parent);

    /** Shows the current state; called again whenever the screen comes back to the front. */
    public abstract void updateStatusText();
}

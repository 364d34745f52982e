package app.di;

import androidx.activity.ComponentActivity;

import settings.SettingsItem;

import java.util.Map;

/**
 * Supplies settings items keyed by integer for an activity.
 */
public interface ComponentFactories {

  /**
   * Map from integer key to the settings item for it.
   */
  Map<Integer, SettingsItem> getFactories();

  /**
   * Creates a {@link ComponentFactories} for the given activity.
   */
  public interface Factory {

    ComponentFactories create(ComponentActivity activity);
  }
}

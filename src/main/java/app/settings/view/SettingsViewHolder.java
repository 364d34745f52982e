/*
 * Collects the settings screen's labels, inputs, restart button and version label from an activity
 * in one place. The constructor looks each view up by id, so the activity's content view must
 * already be set, or the fields are null.
 */
package app.settings.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class SettingsViewHolder {

  public final TextView mbAccountLabel;
  public final EditText mbAccountInput;
  public final TextView headQuarterLabel;
  public final EditText headQuarterInput;
  public final TextView baseUrlLabel;
  public final EditText baseUrlInput;

  public final Button restartButton;
  public final TextView appVersionLabel;

  public final EditText apiSecretInput;

  /**
   * Each lookup searches the activity's current view tree once; fields are final and never
   * refreshed if the content view changes later.
   */
  public SettingsViewHolder(Activity activity) {
    mbAccountLabel = activity.findViewById(R.id.tvMbAccount);
    mbAccountInput = activity.findViewById(R.id.etMbAccount);
    headQuarterLabel = activity.findViewById(R.id.tvHeadQuarter);
    headQuarterInput = activity.findViewById(R.id.etHeadquarter);
    baseUrlLabel = activity.findViewById(R.id.tvBaseUrl);
    baseUrlInput = activity.findViewById(R.id.etBaseUrl);
    restartButton = activity.findViewById(R.id.btRestart);
    appVersionLabel = activity.findViewById(R.id.tvAppVersion);
    apiSecretInput = activity.findViewById(R.id.etApiSecret);
  }
}

/*
 * Abstract fragment base that keeps a map of views keyed by integer. The map is emptied whenever
 * the fragment's view is destroyed, so no entry outlives its view hierarchy.
 */
package eu.syrelio.features.payment.actions;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import actions.ActionContract;

public abstract class ActionFragment extends Fragment implements ActionContract {
  public Map<Integer, View> views = new LinkedHashMap<>();

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearViews();
  }

  public void clearViews() {
    views.clear();
  }
}

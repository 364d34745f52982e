/*
 * Finds a settlement type row's title view once at construction, so binding a row needs no further
 * lookup.
 */
package app.settlement.holder;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * The views of one settlement type row.
 */
public class SettlementTypeHolder {

  public final TextView title;

  public SettlementTypeHolder(View itemView) {
    title = itemView.findViewById(R.id.title);
  }
}

/*
 * List adapter that shows each SettlementType as a row with its title. setItems replaces the
 * backing list and notifies the attached view to redraw. getCount, getItem and getView read that
 * list by position.
 */
package app.settlement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.settlement.holder.SettlementTypeHolder;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.payment.SettlementType;

import java.util.ArrayList;
import java.util.List;

public class SettlementTypeAdapter extends BaseAdapter {

  /**
   * Starts empty, so the count is 0 until setItems is called.
   */
  private List<SettlementType> items = new ArrayList<>();
  private Context context;

  public SettlementTypeAdapter(Context context) {
    this.context = context;
  }

  public void setItems(List<SettlementType> items) {
    // The caller's list is kept by reference, not copied.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_settlement_type, parent, false);
    SettlementTypeHolder view = new SettlementTypeHolder(itemView);
    SettlementType item = items.get(position);
    view.title.setText(item.getTitle());
    return itemView;
  }

  @Override
  public SettlementType getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell items apart.
    return 0;
  }
}

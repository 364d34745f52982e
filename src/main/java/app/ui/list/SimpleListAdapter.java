/*
 * ArrayAdapter that shows each object's toString text in the text1 view of the simple_list_item_1
 * layout.
 */
package app.ui.list;

import android.content.Context;
import android.widget.ArrayAdapter;

import at.austrosoft.t4me.Holl_Inge.R;

public class SimpleListAdapter extends ArrayAdapter {
    public SimpleListAdapter(Context context, Object[] objects) {
        super(context, R.layout.simple_list_item_1, R.id.text1, objects);
    }
}

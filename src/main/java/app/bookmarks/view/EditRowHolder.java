/*
 * Holds the layout, title and label views of an editable row, looked up once from the row's root
 * view so later code can reuse them.
 */
package app.bookmarks.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class EditRowHolder {
    public final  RelativeLayout vgListLayout;
    public final TextView tvTitle;
    public final EditText etLabel;

    public EditRowHolder(View v) {
        vgListLayout = v.findViewById(R.id.vgListLayout);
        tvTitle = v.findViewById(R.id.tvTitle);
        etLabel = v.findViewById(R.id.etLabel);
    }
}

/*
 * Looks up the storno container, list, reason input and save button once by id, so callers reuse
 * these fields instead of repeating findViewById calls; an id that is not found leaves its field
 * null.
 */
package app.storno2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import at.austrosoft.t4me.Holl_Inge.R;

public class StornoViewHolder {
    public final LinearLayout stornoContainer;
    public final ListView stornoList;
    public final EditText reasonInput;
    public final Button saveButton;

    public StornoViewHolder(View view) {
        stornoContainer = view.findViewById(R.id.vgStorno);
        stornoList = view.findViewById(R.id.listStorno);
        reasonInput = view.findViewById(R.id.etReasonDescription);
        saveButton = view.findViewById(R.id.btSave);
    }
}

/*
 * Holds a help list row's container and title views. They are found once when the holder is
 * created, so RecyclerView can rebind recycled rows without looking them up again.
 */
package help2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

public class HelpViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout helpContainer;
    public final TextView title;

    public HelpViewHolder(View itemView) {
        super(itemView);
        helpContainer = itemView.findViewById(R.id.vgHelp);
        title = itemView.findViewById(R.id.tvTitle);
    }
}

/*
 * Holds the activity's form container, looked up once; the content view must be set before
 * construction.
 */
package view.form;

import android.app.Activity;
import android.widget.LinearLayout;

import at.austrosoft.t4me.Holl_Inge.R;

public class FormLayoutHolder {
	public final LinearLayout formLayout;
	public FormLayoutHolder(Activity activityContext){
		super();
		this.formLayout = activityContext.findViewById(R.id.vgForm);
	}
}

package eu.syrelio.forms;

// Generated drawable resource id.
public final class FormIconResources {
   public static final int iconResId = 2131230893;
}

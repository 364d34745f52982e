package eu.syrelio.forms;

// Generated styleable attribute ids.
public final class FormStyleableResources {
   public static final int[] attrIds = new int[]{2130969625};
   public static final int defaultValue = 0;
}

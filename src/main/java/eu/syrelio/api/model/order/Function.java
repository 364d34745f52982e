/*
 * Holds the function code that InputField.isCostCenter compares against, inside a class that
 * cannot be instantiated apart from its single INSTANCE.
 */
package eu.syrelio.api.model.order;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Function field types.
 * */
public final class Function {

    /**
     * Cost center function type.
     * */
    public static final String COST_CENTER = "COSTCENTER";
    public static final Function INSTANCE = new Function();

    private Function() {
        super();
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface Field {
    }
}

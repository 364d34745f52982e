/*
 * Holds no settings; an instance only selects a FormController constructor.
 */
package form;

/**
 * How a form is shown. A form built with these options starts with an empty value store.
 */
public class FormOptions {

    public FormOptions() {
    }
}

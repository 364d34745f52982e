package app.data;

/**
 * Marks the small value holders of app.model as data for lists and views.
 */
public interface DataModel {
}

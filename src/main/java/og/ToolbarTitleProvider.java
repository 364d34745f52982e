/*
 * Single getter; returning null is allowed and means no override.
 */
package og;

/**
 * A screen that can name the title its toolbar shows; null keeps the activity's own title.
 */
public interface ToolbarTitleProvider {
    String getToolbarTitle();
}

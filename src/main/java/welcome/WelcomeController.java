/*
 * Actions for the welcome flow: choose the next screen and load the items.
 */
package welcome;

public interface WelcomeController {
    void routeNext();

    void loadItems();
}

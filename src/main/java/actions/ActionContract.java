package actions;

/**
 * A fragment that shows one step of a payment action inside its host screen.
 */
public interface ActionContract {
  /**
   * @return true when the fragment handled the back press itself
   */
  boolean onBackPressed();
}

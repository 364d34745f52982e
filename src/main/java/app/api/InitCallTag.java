package app.api;

/**
 * Tag passed to the init calls in {@link InitCallsKt} so they can be identified.
 */
public final class InitCallTag {
    /**
     * Single shared instance, so callers compare by identity rather than by value.
     */
    public static final InitCallTag instance = new InitCallTag();

    private InitCallTag() {
    }
}

package analytics

/**
 * Marks an activity as a screen of its own in the analytics.
 */
interface ScreenNamed

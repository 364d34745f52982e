/*
 * Empty package-private step that lets LazyKt inherit from LazyImplKt.
 */
package app.util;

class LazyBase extends LazyImplKt {
}

/*
 * Routes log calls from static entry points to every installed Tree. Each static method calls the
 * matching method on rootTree. rootTree reads the volatile forestSnapshot array once per call and
 * forwards the message and arguments to each tree in it. While the snapshot is the empty array,
 * every log call returns without doing anything.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    /**
     * Abstract sink for log output, with one method per level plus three variants that carry a
     * Throwable.
     */
    public static abstract class Tree {
        /**
         * ThreadLocal gives each thread its own tag value, so a tag set on one thread never leaks
         * into messages logged from another.
         */
        final ThreadLocal<String> tag = new ThreadLocal<>();

        public abstract void verbose(String message, Object... args);

        public abstract void debug(String message, Object... args);

        public abstract void logThrowable(Throwable throwable);

        public abstract void logThrowableWithMessage(Throwable throwable, String message, Object... args);

        public abstract void info(String message, Object... args);

        public abstract void warn(String message, Object... args);

        public abstract void error(String message, Object... args);


        public abstract void errorWithThrowable(Throwable t, String message, Object... args);

    }

    private static final Tree[] EMPTY_TREES = new Tree[0];

    private static final List<Tree> forest = new ArrayList<>();

    /**
     * Volatile so that a replacement array written by one thread is seen by threads logging
     * afterwards. It starts as the shared empty array, so logging before any tree is installed is
     * a no-op.
     */
    static volatile Tree[] forestSnapshot = EMPTY_TREES;

    /**
     * Dispatcher behind every static method: each override fans the same call out to all trees in
     * the current snapshot.
     */
    private static final Tree rootTree = new Tree() {

        @Override
        public void verbose(String message, Object... args) {
            // The field is read once into a local so that the whole loop walks one consistent
            // array, even if another thread swaps the snapshot mid-dispatch.
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.verbose(message, args);
            }
        }

        @Override
        public void debug(String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.debug(message, args);
            }
        }

        @Override
        public void logThrowable(Throwable throwable) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.logThrowable(throwable);
            }
        }

        @Override
        public void logThrowableWithMessage(Throwable throwable, String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.logThrowableWithMessage(throwable, message, args);
            }

        }

        @Override
        public void info(String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.info(message, args);
            }

        }

        @Override
        public void warn(String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.warn(message, args);
            }

        }

        @Override
        public void error(String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.error(message, args);
            }
        }

        @Override
        public void errorWithThrowable(Throwable t, String message, Object... args) {
            Tree[] forestCopy = forestSnapshot;

            for (Tree tree : forestCopy) {
                tree.errorWithThrowable(t, message, args);
            }
        }
    };

    /**
     * Throwing here stops instances being made even through reflection; the class is used only
     * through its static methods.
     */
    private Logger() {
        throw new AssertionError("No instances.");
    }

    /**
     * Varargs are passed through unchanged, so each tree receives the same message and argument
     * array.
     */
    public static void verbose(String message, Object... args) {
        rootTree.verbose(message, args);
    }

    public static void debug(String message, Object... args) {
        rootTree.debug(message, args);
    }

    public static void logThrowable(Throwable throwable) {
        rootTree.logThrowable(throwable);
    }

    public static void logThrowableWithMessage(Throwable throwable, String message, Object... args) {
        rootTree.logThrowableWithMessage(throwable, message, args);
    }

    public static void info(String message, Object... args) {
        rootTree.info(message, args);
    }

    public static void warn(String message, Object... args) {
        rootTree.warn(message, args);
    }

    public static void error(String message, Object... args) {
        rootTree.error(message, args);
    }

    public static void errorWithThrowable(Throwable t, String message, Object... args) {
        rootTree.errorWithThrowable(t, message, args);
    }

}

/*
 * Plays a marker along a queue of planned segments. updatePosition converts each reported position
 * into a PlanarPoint and hands it to an AnimationQueue. QueueListener receives lists back: restart
 * replaces the pending list and jumps to its head, while update replaces it but starts playback
 * only when idle. Each segment becomes a rotation-plus-movement AnimatorSet, and the target setter
 * first receives bounds that cover the segment and the trip's end. When a segment ends
 * uncancelled, the next one is polled, until the list empties and running drops to false.
 */
package app.marker.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import app.logging.Logger;
import app.marker.animation.queue.AnimationQueue;
import app.marker.animation.queue.PlanarPoint;
import app.marker.animation.queue.QueueObserver;
import app.marker.animation.queue.QueuedAnimation;

import geo.map.LatLng2;
import geo.map.LatLngBounds2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

public final class MarkerAnimationController {
    private final AnimationArgs args;
    /**
     * Receives the bounds to frame before each segment plays.
     */
    private final kotlin.jvm.functions.Function1<LatLngBounds2, Unit> targetSetter;
    private final AnimationQueue queue;
    @org.jetbrains.annotations.Nullable
    private MovableMarker marker;
    /**
     * Segments still to play, head first; the queue callbacks replace the list wholesale, and
     * QueueListener.getAnimations exposes it live.
     */
    private LinkedList<QueuedAnimation> pendingAnimations;
    /**
     * Starts as an empty AnimatorSet, so the cancel() calls in stop and replaceAnimator never meet
     * null.
     */
    private Animator currentAnimator;
    private QueuedAnimation currentAnimation;
    /**
     * Last position given to updatePosition; pause copies it into pausedPosition.
     */
    @org.jetbrains.annotations.Nullable
    private LatLng2 latestPosition;
    /**
     * Non-null while paused. An update with this same position is ignored, and the first different
     * one resumes playback.
     */
    @org.jetbrains.annotations.Nullable
    private LatLng2 pausedPosition;
    /**
     * True while a segment is playing. playNextAnimation clears it when the list runs dry, which
     * lets update start playback again.
     */
    private boolean running;

    public MarkerAnimationController(AnimationArgs args, kotlin.jvm.functions.Function1<? super LatLngBounds2, Unit> setTarget) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setTarget, "setTarget");
        this.args = args;
        this.targetSetter = (kotlin.jvm.functions.Function1<LatLngBounds2, Unit>) setTarget;
        this.currentAnimator = new AnimatorSet();
        this.queue = new AnimationQueue(new QueueListener());
        this.pendingAnimations = new LinkedList<>();
        this.currentAnimation = QueuedAnimation.Companion.getDefault();
    }

    /**
     * Does nothing without a marker and leaves running as it was. Otherwise the animation rotates
     * from the marker's current rotation to the segment bearing and moves from the segment's from
     * point to its to point.
     */
    private final void startAnimation() {
        final MovableMarker marker = this.marker;
        if (marker == null) return;
        final QueuedAnimation anim = this.currentAnimation;
        final LatLng2 startPos = this.toLatLng(anim.getFrom());
        final float currentRotation = marker.getRotation();
        final LatLng2 endPos = this.toLatLng(anim.getTo());
        LatLngBounds2 bounds = (new LatLngBounds2.BoundsBuilder()).include(startPos).include(endPos).include(this.args.getEnd()).build();
        this.targetSetter.invoke(bounds);
        final class OnAnimationFinished extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            OnAnimationFinished() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.finish();
                return Unit.INSTANCE;
            }

            public final void finish() {
                MarkerAnimationController.onAnimationFinished(MarkerAnimationController.this);
            }
        }
        final AnimatorSet set = MarkerAnimations.createAnimatorSet$default(marker, anim.getDuration(), currentRotation, (float) anim.getBearing(), startPos, this.toLatLng(anim.getTo()), null, 64, null);
        // The end listener chains to the next segment. A cancel, including the one from
        // replaceAnimator, suppresses it, so a replaced animator never advances the list.
        set.addListener(new CancelAwareEndListener(new OnAnimationFinished()));
        Logger.debug("Start next animation: " + anim.getDuration() + "ms");
        set.start();
        this.replaceAnimator(set);
    }

    private final void playNextAnimation() {
        // With nothing left, running goes false and no animator is started or cancelled.
        this.running = !this.pendingAnimations.isEmpty();
        if (!this.running) return;
        QueuedAnimation nextAnimation = this.pendingAnimations.poll();
        if (nextAnimation == null) {
            nextAnimation = QueuedAnimation.Companion.getDefault();
        }
        this.currentAnimation = nextAnimation;
        this.startAnimation();
    }

    /**
     * Point reported to the queue: the zero point while paused or when the marker or its position
     * is missing, otherwise the marker position as a PlanarPoint.
     */
    private final PlanarPoint getCurrentPoint() {
        if (this.pausedPosition != null) {
            return PlanarPoint.Companion.getZero();
        } else {
            final MovableMarker currentMarker = this.marker;
            if (currentMarker != null) {
                final LatLng2 currentLocation = currentMarker.getPosition();
                if (currentLocation != null) {
                    final PlanarPoint queuePoint = this.toQueuePoint(currentLocation);
                    if (queuePoint != null) {
                        return queuePoint;
                    }
                }
            }
            return PlanarPoint.Companion.getZero();
        }
    }

    /**
     * Cancels the previous animator; its cancel-aware listener then skips the chaining callback.
     */
    private final void replaceAnimator(Animator animator) {
        this.currentAnimator.cancel();
        this.currentAnimator = animator;
    }

    private final void playIfIdle() {
        if (this.running) return;
        this.playNextAnimation();
    }

    /**
     * Drops pending segments, cancels the current animator without chaining and removes the
     * marker; the marker reference itself is kept.
     */
    public final void stop() {
        this.pendingAnimations.clear();
        this.currentAnimator.cancel();
        MovableMarker currentMarker = this.marker;
        if (currentMarker == null) return;
        currentMarker.remove();
    }

    /**
     * Remembers the latest position so a repeat of it is ignored later, then hides the marker and
     * pauses the queue.
     */
    public final void pause() {
        this.pausedPosition = this.latestPosition;
        MovableMarker currentMarker = this.marker;
        if (currentMarker != null) {
            currentMarker.setVisible(false);
        }
        this.queue.pause();
    }

    /**
     * Removes the old marker and places the new one at the trip start. If a segment is playing, it
     * restarts on the new marker from the segment's from point.
     */
    public final void setMarker(@org.jetbrains.annotations.Nullable MovableMarker newMarker) {
        MovableMarker oldMarker = this.marker;
        if (oldMarker != null) oldMarker.remove();
        this.marker = newMarker;
        if (newMarker != null) {
            newMarker.setPosition(this.args.getStart());
        }
        if (this.running) {
            this.startAnimation();
        }
    }

    public final void updatePosition(LatLng2 newPosition, boolean visible) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newPosition, "position");
        this.latestPosition = newPosition;
        MovableMarker currentMarker = this.marker;
        if (currentMarker != null) {
            // The enabled state follows visible on every call, including calls ignored below.
            currentMarker.setEnabled(visible);
        }
        // newPosition is non-null, so this matches only while paused and before the position has
        // changed.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.pausedPosition, newPosition)) {
            Logger.debug("Waiting for new position after pause " + newPosition);
            return;
        }
        // First new position after a pause: show the marker, leave the paused state and jump there
        // before queueing.
        if (this.pausedPosition != null) {
            currentMarker = this.marker;
            if (currentMarker != null) {
                currentMarker.setVisible(true);
            }
            this.pausedPosition = null;
            currentMarker = this.marker;
            if (currentMarker != null) {
                currentMarker.setPosition(newPosition);
            }
        }
        Logger.debug("Update animation to " + newPosition);
        AnimationQueue animationQueue = this.queue;
        PlanarPoint point = this.toQueuePoint(newPosition);
        animationQueue.update(point);
    }

    /**
     * Static bridges that OnAnimationFinished and QueueListener use to reach private members.
     */
    public static final void onAnimationFinished(MarkerAnimationController controller) {
        controller.playNextAnimation();
    }

    /**
     * Returns the live list, not a copy.
     */
    public static final LinkedList getPendingAnimations(MarkerAnimationController controller) {
        return controller.pendingAnimations;
    }

    public static final PlanarPoint peekCurrentPoint(MarkerAnimationController controller) {
        return controller.getCurrentPoint();
    }

    public static final void setPendingAnimations(MarkerAnimationController controller, LinkedList animations) {
        controller.pendingAnimations = animations;
    }

    public static final void resumeIfIdle(MarkerAnimationController controller) {
        controller.playIfIdle();
    }

    @org.jetbrains.annotations.Nullable
    public final MovableMarker getMarker() {
        return this.marker;
    }

    /**
     * Maps latitude to x and longitude to y; toLatLng reverses the mapping.
     */
    public final PlanarPoint toQueuePoint(LatLng2 latLng) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latLng, "<this>");
        return new PlanarPoint(latLng.getLat(), latLng.getLng());
    }

    public final LatLng2 toLatLng(PlanarPoint point) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(point, "<this>");
        return new LatLng2(point.getX(), point.getY());
    }

    /**
     * Observer handed to the AnimationQueue. Its restart and update callbacks copy the supplied
     * list into a fresh LinkedList, so later changes to the caller's list do not reach the pending
     * segments.
     */
    public final class QueueListener implements QueueObserver {
        @Override
        public void restart(List<QueuedAnimation> animations) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animations, "animations");
            LinkedList<QueuedAnimation> newAnimations = new LinkedList<>(animations);
            int totalDuration = 0;

            QueuedAnimation animation;
            // The update clause runs after each body and adds the duration just assigned. The
            // total is only logged, in whole seconds, so 2500 ms logs 2.
            for (Iterator iterator = newAnimations.iterator(); iterator.hasNext(); totalDuration += animation.getDuration()) {
                Object next = iterator.next();
                QueuedAnimation it = (QueuedAnimation) next;
                animation = it;
            }

            Logger.debug("Restart animation queue: " + newAnimations.size() + " elements, " + totalDuration / 1000 + " seconds");
            MarkerAnimationController.setPendingAnimations(MarkerAnimationController.this, newAnimations);
            // When the new list is non-empty, its head starts at once, and replaceAnimator cancels
            // the segment that was playing.
            MarkerAnimationController.onAnimationFinished(MarkerAnimationController.this);
        }

        @Override
        public void update(List<QueuedAnimation> animations) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animations, "animations");
            LinkedList<QueuedAnimation> newAnimations = new LinkedList<>(animations);
            int totalDuration = 0;

            QueuedAnimation animation;
            for (Iterator iterator = newAnimations.iterator(); iterator.hasNext(); totalDuration += animation.getDuration()) {
                Object next = iterator.next();
                QueuedAnimation it = (QueuedAnimation) next;
                animation = it;
            }

            Logger.debug("Update animation queue: " + newAnimations.size() + " elements, " + totalDuration / 1000 + " seconds");
            MarkerAnimationController.setPendingAnimations(MarkerAnimationController.this, newAnimations);
            // Starts the head only if nothing is playing; otherwise the running segment finishes
            // first and then polls the new list.
            MarkerAnimationController.resumeIfIdle(MarkerAnimationController.this);
        }

        @Override
        public List<QueuedAnimation> getAnimations() {
            return MarkerAnimationController.getPendingAnimations(MarkerAnimationController.this);
        }

        @Override
        public double getRotation() {
            // Reports the marker's rotation, or 0 when there is no marker.
            final MovableMarker currentMarker = MarkerAnimationController.this.getMarker();
            return currentMarker != null ? (double) currentMarker.getRotation() : 0.0D;
        }

        @Override
        public PlanarPoint getCurrentPoint() {
            return MarkerAnimationController.peekCurrentPoint(MarkerAnimationController.this);
        }
    }
}

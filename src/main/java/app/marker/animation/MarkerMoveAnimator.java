/*
 * Plays TimedMove targets one after another on one marker, using a one-slot pending buffer.
 * setPendingMove overwrites the slot, start begins only when idle, and each finished move takes
 * whatever is in the slot. Moves set while one plays collapse to the latest: B then C during A
 * gives A then C. Each move begins from the marker's current position and rotation and runs at
 * constant speed.
 */
package app.marker.animation;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

import geo.map.LatLng2;

import kotlin.Unit;

class MarkerMoveAnimator {

    private MovableMarker marker;
    private TimedMove pendingMove;
    private Animator currentAnimator;
    private boolean running;

    public MarkerMoveAnimator() {
        this.pendingMove = null;
    }

    private void animateMove(MovableMarker marker, TimedMove move) {
        // With no marker nothing animates, and running is cleared so a later start can begin.
        if (marker == null) {
            running = false;
            return;
        }
        final LatLng2 position = marker.getPosition();
        float currentRotation = marker.getRotation();
        MarkerMoveAnimator self = this;
        final Animator animator = MarkerAnimations.createAnimatorSet(
                marker,
                move.getDuration(),
                currentRotation,
                move.getBearing(),
                position,
                move.getCoordinate(),
                new LinearInterpolator()
        );
        // Fires only on a natural end, so the cancel in cancelAnimation stops the chain.
        animator.addListener(new CancelAwareEndListener(() -> self.onMoveFinished()));
        currentAnimator = animator;
        animator.start();
    }

    private void startPendingMove() {
        // The pending move is taken once; a finished move starts only a newer one.
        TimedMove move = pendingMove;
        pendingMove = null;
        running = (move != null);
        if (running) animateMove(marker, move);
    }

    private Unit onMoveFinished() {
        startPendingMove();
        return Unit.INSTANCE;
    }

    /**
     * Cancels without chaining and clears running; a move still in the slot stays there for the
     * next start.
     */
    public void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        running = false;
    }

    /**
     * Passing the same marker is a no-op; otherwise the current move is cancelled before the swap.
     */
    public void setMarker(MovableMarker mMarker) {
        if (mMarker == marker) return;
        cancelAnimation();
        marker = mMarker;
    }

    public void start() {
        if (running) return;
        running = true;
        startPendingMove();
    }

    public void setPendingMove(TimedMove move) {
        pendingMove = move;
    }
}

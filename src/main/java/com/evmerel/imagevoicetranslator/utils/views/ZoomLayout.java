/*
 * Pinch-zoom and pan container that transforms only its first child. A touch listener tracks
 * one-finger drags and multi-finger zooms and feeds every event to a ScaleGestureDetector, whose
 * onScale callback updates the shared scale and offsets. The listener then clamps the offsets and
 * writes scale, pivot and translation to the child. Dragging starts only when the content is
 * zoomed above 1x, and resetLayout returns the child to its untransformed state.
 */
package com.evmerel.imagevoicetranslator.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_ZOOM = 1.0F;
    private static final float MAX_ZOOM = 4.0F;
    private Mode mode = Mode.NONE;
    private float scale = 1.0F;
    /**
     * Last accepted pinch factor; 0 means none is recorded yet, which turns off the sign check in
     * onScale.
     */
    private float lastScaleFactor = 0.0F;
    private float startX = 0.0F;
    private float startY = 0.0F;
    private float dx = 0.0F;
    private float dy = 0.0F;
    /**
     * Offset at the end of the last drag; ACTION_DOWN subtracts it so that a new drag carries on
     * from there instead of snapping back.
     */
    private float prevDx = 0.0F;
    private float prevDy = 0.0F;

    public ZoomLayout(Context context) {
        super(context);
        this.init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }
    private void init(Context context) {
        ScaleGestureDetector detector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (this.scale > 1.0F) {
                        this.mode = Mode.DRAG;
                        this.startX = event.getX() - this.prevDx;
                        this.startY = event.getY() - this.prevDy;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.mode = Mode.NONE;
                    this.prevDx = this.dx;
                    this.prevDy = this.dy;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.mode == Mode.DRAG) {
                        this.dx = event.getX() - this.startX;
                        this.dy = event.getY() - this.startY;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Falls through to the shared break, and ZOOM holds until a finger lifts.
                    this.mode = Mode.ZOOM;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.mode = Mode.NONE;
            }

            // Runs after the mode switch, so the changes onScale makes to dx and dy are clamped
            // and applied below in the same pass.
            detector.onTouchEvent(event);
            if (this.mode == Mode.DRAG && this.scale >= 1.0F || this.mode == Mode.ZOOM) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // Keep the scaled child covering the layout while panning
                float maxDx = this.child().getWidth() * (this.scale - 1.0F);
                float maxDy = this.child().getHeight() * (this.scale - 1.0F);
                // With the pivot at the origin, dx must lie in [-maxDx, 0]; a 100px-wide child at
                // scale 2 gives maxDx 100, so a dx of -130 becomes -100 and a dx of 20 becomes 0.
                this.dx = Math.min(Math.max(this.dx, -maxDx), 0.0F);
                this.dy = Math.min(Math.max(this.dy, -maxDy), 0.0F);
                this.applyScaleAndTranslation();
            }

            return true;
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A factor whose sign differs from the previous one is dropped for this event and the
        // history is cleared, so the next factor is accepted.
        if (this.lastScaleFactor != 0.0F && Math.signum(scaleFactor) != Math.signum(this.lastScaleFactor)) {
            this.lastScaleFactor = 0.0F;
        } else {
            float oldScale = this.scale;
            this.scale *= scaleFactor;
            // Scale is clamped to the MIN_ZOOM to MAX_ZOOM range.
            this.scale = Math.max(MIN_ZOOM, Math.min(this.scale, MAX_ZOOM));
            this.lastScaleFactor = scaleFactor;
            // Uses the ratio after clamping, so when a limit is hit the factor is 0 and the
            // offsets stay put.
            float adjustedScaleFactor = this.scale / oldScale - 1.0F;
            float focusX = detector.getFocusX();
            // Shifts the offset so the content under the focus stays under it: going from scale 1
            // to 2 with dx 0 and focus 50 gives a factor of 1 and dx -50, so content x 50 is drawn
            // at 2*50-50 = 50.
            this.dx += (this.dx - focusX) * adjustedScaleFactor;
            float focusY = detector.getFocusY();
            this.dy += (this.dy - focusY) * adjustedScaleFactor;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void applyScaleAndTranslation() {
        this.child().setScaleX(this.scale);
        this.child().setScaleY(this.scale);
        // The top-left pivot is what makes the clamp range and the focus math in onScale hold.
        this.child().setPivotX(0.0F);
        this.child().setPivotY(0.0F);
        this.child().setTranslationX(this.dx);
        this.child().setTranslationY(this.dy);
    }

    private View child() {
        // Only the first child is transformed, and it must exist before any gesture or reset.
        return this.getChildAt(0);
    }

    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }

    public void resetLayout() {
        this.scale = 1.0F;
        this.lastScaleFactor = 0.0F;
        this.startX = 0.0F;
        this.startY = 0.0F;
        this.dx = 0.0F;
        this.dy = 0.0F;
        this.prevDx = 0.0F;
        this.prevDy = 0.0F;
        applyScaleAndTranslation();
    }
}

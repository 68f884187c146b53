/*
 * Paints a drawable into an off-screen bitmap that dispatchDraw lays over the children, and erases
 * that bitmap along the finger's path with a clearing paint. Each touch move erases the stroke and
 * marks the grid cells near the touch point. When the finger lifts, the marked share goes to the
 * ScratchCardListener, and at or above the reveal threshold the cover is dropped. The bitmap is
 * built lazily at draw time and set to null by any call that changes the drawable or resets or
 * reveals the card, so the next draw rebuilds it.
 */
package com.quaberen.utils.widgets.scratchcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame layout whose children (the prize) lie under a cover drawable that the user scratches away
 * with a finger. Once the given share of the cover is gone the whole card is revealed.
 */
public class ScratchCardLayout extends FrameLayout {
    /** The cover is divided into a grid of this many cells per side to measure the scratched share. */
    private static final int GRID = 20;

    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * One flag per cell in row-major order (index row * GRID + column); a flag is only ever set
     * here, and resetScratch clears them all by replacing the array.
     */
    private boolean[] scratchedCells = new boolean[GRID * GRID];
    /**
     * The default of 100 needs all 400 cells marked, because scratchedPercent rounds down.
     */
    private int revealFullAtPercent = 100;
    private boolean scratchEnabled = true;
    private boolean revealed;
    private ScratchCardListener listener;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // CLEAR turns every pixel under the stroke fully transparent in the cover bitmap, so the
        // children drawn beneath show through.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        setScratchWidthDip(30f);
    }

    public void setScratchWidthDip(float widthDip) {
        // Converts dip to pixels: 30 dip at density 2 gives a 60 px stroke, which also sets the
        // marking radius in markScratched.
        erasePaint.setStrokeWidth(widthDip * getResources().getDisplayMetrics().density);
    }

    public void setRevealFullAtPercent(int percent) {
        revealFullAtPercent = percent;
    }

    public boolean getScratchEnabled() {
        return scratchEnabled;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        cover = null;
        invalidate();
    }

    public void setScratchListener(ScratchCardListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the whole cover over the card again.
     */
    public void resetScratch() {
        revealed = false;
        scratchedCells = new boolean[GRID * GRID];
        cover = null;
        invalidate();
        if (listener != null) listener.onReset();
    }

    /**
     * Removes the cover at once, as for a card that was already scratched.
     */
    public void revealScratch() {
        revealed = true;
        cover = null;
        invalidate();
    }

    private void prepareCover() {
        // Returns early until the view has a size and a drawable, so early draws show only the
        // children and touches pass through while cover is still null.
        if (cover != null || scratchDrawable == null || getWidth() == 0 || getHeight() == 0) return;
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        scratchDrawable.draw(coverCanvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (revealed) return;
        prepareCover();
        // Drawn after the children so that the cover sits on top of them.
        if (cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A card that is disabled, revealed or not yet drawn handles touches like a plain
        // FrameLayout.
        if (!scratchEnabled || revealed || cover == null) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // The whole path since ACTION_DOWN is stroked again on each move; clearing pixels
                // that are already clear changes nothing.
                coverCanvas.drawPath(path, erasePaint);
                markScratched(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                coverCanvas.drawPath(path, erasePaint);
                markScratched(x, y);
                invalidate();
                // Counted only when the finger lifts, so the listener is told once per stroke.
                int percent = scratchedPercent();
                if (listener != null) listener.onScratch(this, percent);
                if (percent >= revealFullAtPercent) {
                    revealScratch();
                    if (listener != null) listener.onScratchComplete();
                }
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN is what keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private void markScratched(float x, float y) {
        // Only the sampled touch point is tested, against a square of half the stroke width. For a
        // 400 px view, 20 px cells and a 60 px stroke, a touch at (100,100) marks cell centres 70
        // to 130 on each axis, which is 4 by 4 cells.
        float radius = erasePaint.getStrokeWidth() / 2;
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                float cx = (column + 0.5f) * cellWidth;
                float cy = (row + 0.5f) * cellHeight;
                if (Math.abs(cx - x) <= radius && Math.abs(cy - y) <= radius) {
                    scratchedCells[row * GRID + column] = true;
                }
            }
        }
    }

    private int scratchedPercent() {
        int count = 0;
        for (boolean cell : scratchedCells) {
            if (cell) count++;
        }
        // Integer division rounds down: 399 marked cells out of 400 give 99.
        return count * 100 / scratchedCells.length;
    }
}

/*
 * Draws a square 3x3 dot grid centred in the view and turns a one-finger drag into an ordered list
 * of dot indexes, reporting each step to a Pattern_OnPatternChangeListener. onTouchEvent collects
 * hits through addHit and hands the finished list to onComplete. When updateStatus is given the
 * verdict, it freezes input, recolours the path and posts clearRunnable, which wipes the path a
 * second later and calls onClear. onDraw reads the shared hit list and status flags on every
 * redraw.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_AppLockActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots, indexes 0-8 row by row. A drag through the dots makes the hit list; the
 * path is drawn only while All_AppLockActivity.bool_patterInvisible is true.
 */
public class PatternLockerView extends View {
    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int HIT_COLOR = 0xFF2196F3;
    private static final int SUCCESS_COLOR = 0xFF4CAF50;
    private static final int ERROR_COLOR = 0xFFF44336;
    private static final long FREEZE_DURATION = 1000;

    /**
     * Dots in the order they were hit, with no repeats; listeners only ever get copies, so a later
     * clear does not empty lists they hold.
     */
    private final List<Integer> hitIndexList = new ArrayList<>();
    private Pattern_OnPatternChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isTouching;
    private boolean isShowingStatus;
    private boolean isError;
    private float touchX, touchY;

    /**
     * Ends the status display: empties the path, unfreezes touch input by clearing
     * isShowingStatus, and redraws before telling the listener.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            hitIndexList.clear();
            isShowingStatus = false;
            isError = false;
            invalidate();
            if (listener != null) {
                listener.onClear(PatternLockerView.this);
            }
        }
    };

    public PatternLockerView(Context context) {
        super(context);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPatternChangedListener(Pattern_OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the finished pattern in the error or the success colour, then clears it and calls
     * onClear.
     */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        isShowingStatus = true;
        invalidate();
        // A pending clear is dropped first, so a second call within the second restarts the
        // one-second timer rather than queuing two clears.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, FREEZE_DURATION);
    }

    private float cellSize() {
        // Each cell is a third of the shorter side, so the grid stays square; a 300x600 view gets
        // 100-pixel cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        float cell = cellSize();
        // Centres the grid in the spare width, then takes column index % 3: in that 300x600 view,
        // index 5 is column 2, so x = 0 + 200 + 50 = 250.
        return (getWidth() - 3 * cell) / 2 + cell * (index % 3) + cell / 2;
    }

    private float centerY(int index) {
        float cell = cellSize();
        // Row is index / 3 after centring in the spare height: index 5 is row 1, so y = 150 + 100
        // + 50 = 300.
        return (getHeight() - 3 * cell) / 2 + cell * (index / 3) + cell / 2;
    }

    private void addHit(float x, float y) {
        // A dot counts when the touch point lies within 35% of a cell from its centre. Only the
        // event's current point is tested, so a dot lying between two sampled points is not added.
        float radius = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            if (!hitIndexList.contains(i) && Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                hitIndexList.add(i);
                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitIndexList));
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the verdict colours are shown, touches are consumed but ignored until
        // clearRunnable resets the flag.
        if (isShowingStatus) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hitIndexList.clear();
                isTouching = true;
                if (listener != null) {
                    listener.onStart(this);
                }
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is treated like a release, so a partial pattern still reaches
            // onComplete.
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                if (!hitIndexList.isEmpty() && listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        // When the flag is false, no lines are drawn and hit dots look like the others, so the
        // drawing leaves no trace on screen.
        boolean showPath = All_AppLockActivity.bool_patterInvisible;
        int pathColor = isShowingStatus ? (isError ? ERROR_COLOR : SUCCESS_COLOR) : HIT_COLOR;

        if (showPath && !hitIndexList.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cell * 0.05f);
            paint.setColor(pathColor);
            // Starts at 1 to join each dot to the one before it; a single hit draws no line.
            for (int i = 1; i < hitIndexList.size(); i++) {
                int from = hitIndexList.get(i - 1);
                int to = hitIndexList.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
            }
            if (isTouching) {
                int last = hitIndexList.get(hitIndexList.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 9; i++) {
            // Hit dots are drawn larger (0.12 of a cell against 0.07) and in the path colour.
            if (showPath && hitIndexList.contains(i)) {
                paint.setColor(pathColor);
                canvas.drawCircle(centerX(i), centerY(i), cell * 0.12f, paint);
            } else {
                paint.setColor(NORMAL_COLOR);
                canvas.drawCircle(centerX(i), centerY(i), cell * 0.07f, paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending clear keeps it from running on a view that has left the window.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}

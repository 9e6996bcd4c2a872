/*
 * Keeps the stickers in a list and tracks one selected sticker. It turns each touch gesture into a
 * change of selection, a move, or a scale and rotation of that selected sticker. addEntity styles
 * a sticker's border and selects it through selectEntity, and that method alone keeps the borders
 * and the callback in step with the selection. onTouchEvent keeps state across the events of one
 * gesture: where it began, the last finger position, a moved flag, and a two-finger baseline
 * captured when the second finger lands. Each redraw draws every sticker with one shared Paint.
 */
package team.uptech.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.sticker.model.Overlay;
import app.text.style.StickerBase;

/**
 * The editor canvas: draws its stickers in order, the last on top. A tap selects the top sticker
 * under the finger (or clears the selection), one finger drags the selected sticker, two fingers
 * scale and rotate it.
 */
public class MotionView extends View {

    /**
     * Called by selectEntity only when its updateCallback argument is true; the entity is null
     * when a tap lands on no sticker.
     */
    public interface MotionViewCallback {
        void onEntitySelected(StickerBase entity);
    }

    /**
     * List order is draw order, and the tap hit test walks it from the end, so the sticker drawn
     * on top is the one a tap finds first.
     */
    public final List<StickerBase> entities = new ArrayList<>();

    /**
     * Assigning this field directly skips the showBorder update, the callback and the redraw that
     * selectEntity performs.
     */
    public StickerBase selectedEntity;

    private MotionViewCallback motionViewCallback;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Distance in pixels one finger must travel from the down point before a drag starts; a
     * gesture that stays inside it is treated as a tap on ACTION_UP.
     */
    private final int touchSlop;

    /**
     * downX/downY hold the gesture's starting point for the slop test, and lastX/lastY hold the
     * previous event's position so each move applies only the new delta.
     */
    private float downX, downY, lastX, lastY;

    /**
     * Set once the finger passes the slop or a second finger lands; while it is true, ACTION_UP
     * does no hit test.
     */
    private boolean moved;

    /**
     * Baseline captured when the second finger goes down. A startSpan of 0 means there is no
     * baseline, and ACTION_MOVE then skips scaling.
     */
    private float startSpan, startAngle, startScale, startRotation;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    public StickerBase getSelectedEntity() {
        return selectedEntity;
    }

    public void addEntity(StickerBase entity) {
        entity.borderPaint.setColor(Color.rgb(0, 150, 255));
        // The stroke width is 3 density-independent pixels converted to pixels, so a density of 2
        // gives 6 px.
        entity.borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        entities.add(entity);
        // A newly added sticker becomes the selection at once, and the callback hears of it.
        selectEntity(entity, true);
    }

    /**
     * Only the selected sticker shows its border; null clears the selection. With updateCallback
     * the callback hears of the new selection.
     */
    public void selectEntity(StickerBase entity, boolean updateCallback) {
        // The old border is cleared before the new one is set, so selecting the already selected
        // sticker still leaves its border on.
        if (selectedEntity != null) {
            selectedEntity.showBorder = false;
        }
        if (entity != null) {
            entity.showBorder = true;
        }
        selectedEntity = entity;
        if (updateCallback && motionViewCallback != null) {
            motionViewCallback.onEntitySelected(entity);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers later in the list paint over earlier ones.
        for (StickerBase entity : entities) {
            entity.draw(canvas, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means the gesture can no longer end as a tap.
                moved = true;
                // The baseline is taken only as the second finger lands; a third finger does not
                // reset it, and without a selection nothing is recorded.
                if (event.getPointerCount() == 2 && selectedEntity != null) {
                    startSpan = span(event);
                    startAngle = angle(event);
                    startScale = selectedEntity.getConfig().scale;
                    startRotation = selectedEntity.getConfig().rotation;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With two or more fingers down, dragging is skipped and pointers 0 and 1 drive
                // scale and rotation.
                if (event.getPointerCount() >= 2) {
                    if (selectedEntity != null && startSpan > 0) {
                        Overlay config = selectedEntity.getConfig();
                        // Scale is relative to the start, not to the last event: startScale 1,
                        // startSpan 200 and a current span of 300 give 1.5, which is then clamped
                        // between getScaleStep and getMaxScale.
                        float scale = startScale * span(event) / startSpan;
                        config.scale = Math.max(config.getScaleStep(), Math.min(config.getMaxScale(), scale));
                        // The rotation is the start rotation plus the change in the angle between
                        // the fingers: 10° at start and a finger angle that went from 0° to 30°
                        // give 40°.
                        config.rotation = startRotation + angle(event) - startAngle;
                        invalidate();
                    }
                    break;
                }
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && selectedEntity != null) {
                    PointF center = selectedEntity.getCenter();
                    // moveBy gets the new centre, the old centre plus the delta since the last
                    // event: centre (100,100), last (50,50) and now (60,45) give (110,95).
                    selectedEntity.moveBy(new PointF(center.x + x - lastX, center.y + y - lastY));
                    invalidate();
                }
                // Updated on every single-finger move, including moves inside the slop, so the
                // drag starts from the current point rather than jumping by the distance covered
                // before it began.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on dragging with the finger that stays down, from where it is now.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                // Scaling stops until a fresh two-finger baseline is captured by a new
                // second-finger down.
                startSpan = 0;
                break;
            case MotionEvent.ACTION_UP:
                // The hit test runs from the topmost sticker down and stops at the first hit; if
                // nothing is hit, null clears the selection.
                if (!moved) {
                    StickerBase found = null;
                    PointF point = new PointF(x, y);
                    for (int i = entities.size() - 1; i >= 0 && found == null; i--) {
                        if (entities.get(i).containsPoint(point)) {
                            found = entities.get(i);
                        }
                    }
                    selectEntity(found, true);
                }
                break;
        }
        // Every event is consumed, so the view receives the rest of each gesture that starts on
        // it.
        return true;
    }

    /**
     * Distance in pixels between pointers 0 and 1.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Direction in degrees of the line from pointer 0 to pointer 1, from atan2, so in the
        // range -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

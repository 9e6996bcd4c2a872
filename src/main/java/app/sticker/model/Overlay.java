/*
 * Holds one placement for a drawn item: rotation in degrees, uniform scale, mirror flag and
 * translation, plus fixed per-type limits that subclasses override.
 */
package app.sticker.model;

public class Overlay {

    public float rotation; // always in degree
    public float scale;
    public boolean flipped;
    public float translateX;
    public float translateY;

    {
        // Runs before any constructor body, so each instance starts unrotated, at scale 1,
        // unflipped and untranslated; a subclass override of reset runs here instead.
        reset();
    }

    public float getMaxScale() {
        return 4.0f;
    }

    public float getScaleStep() {
        return 0.06f;
    }

    public float getBorderRatio() {
        return 0.7f;
    }

    public void translate(float dx, float dy) {
        this.translateX += dx;
        this.translateY += dy;
    }

    public void reset() {
        this.rotation = 0f;
        this.scale = 1f;
        this.flipped = false;
        this.translateX = 0f;
        this.translateY = 0f;
    }

}

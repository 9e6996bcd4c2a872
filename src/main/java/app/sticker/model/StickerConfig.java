/*
 * Extends the placement with a text string and font settings, and returns its own scale and border
 * constants.
 */
package app.sticker.model;

public class StickerConfig extends Overlay {
    public String text;
    public TextLabel font;


    @Override
    public void reset() {
        this.rotation = 0f;
        this.scale = 1f;
        this.flipped = false;
        this.translateX = 0f;
        this.translateY = 0f;
        // This runs from Overlay's initializer, before this class's field setup; text and font
        // have no initializers, so these values remain.
        this.text = "";
        this.font = new TextLabel();
    }

    @Override
    public float getMaxScale() {
        return 1.0f;
    }

    @Override
    public float getScaleStep() {
        return 0.2f;
    }

    @Override
    public float getBorderRatio() {
        return 0.8f;
    }
}

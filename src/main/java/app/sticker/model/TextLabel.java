/*
 * Plain holder for a text colour, typeface name and size.
 */
package app.sticker.model;

public class TextLabel {
    public int color;
    public String typeface;
    public float textSize;
}

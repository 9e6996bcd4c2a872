package app.sticker.model;

/**
 * Plain holder for one text entry; every field starts at its Java default until assigned.
 */
public class TextLabel {
    public int index;
    public String text;
    public float textSize;
}

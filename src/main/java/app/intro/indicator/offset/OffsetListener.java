/*
 * Single-method callback that receives a float offset through setOffset.
 */
package app.intro.indicator.offset;

public interface OffsetListener {

    void setOffset(float offset);
}

/*
 * Renders a sticker's text into a cached ARGB bitmap, which onDraw then paints through the
 * inherited matrix. The toggle and setter methods change the shared TextPaint and a set of Boolean
 * flags. render reads those flags and the config font, lays the text out again and redraws the
 * bitmap, so changes show only after the next render. render resets the style, size, colour, fake
 * bold, path effect and typeface, but it leaves shaders, mask filters, underline, strikethrough
 * and text scale as the setters left them. The constructor renders once, and later renders reuse
 * the bitmap when its size is unchanged.
 */
package app.text.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import appwala.personal.whatsappstickermaker.R;
import app.editor.fonts.FontManager;
import app.sticker.model.Overlay;
import app.sticker.model.StickerConfig;

public class TextStickerStyle extends StickerBase {
    /**
     * Resolves config.font.typeface into the Typeface that render puts on the paint.
     */
    public final FontManager fontProvider;
    /**
     * Shared by every toggle and by render, so a shader or mask filter set here stays in effect
     * through every later render until another setter replaces it.
     */
    public final TextPaint paint;
    /**
     * Result of the last render; getWidth, getHeight and onDraw all read it, and during render it
     * still holds the previous bitmap until the new one is finished.
     */
    public Bitmap textBitmap;
    /**
     * bold, underlined, strikethrough, embossed, engraved and gradient are true while their effect
     * is off, and their toggles flip that. dashed, curved and outlined are true while their effect
     * is on. blurred and textured only decide whether setBlur and setTexture act. curved starts as
     * false because it copies dashed.
     */
    public Boolean dashed = false,
            curved = dashed,
            underlined = true,
            strikethrough = true,
            bold = true,
            outlined = true,
            embossed = true,
            engraved = true,
            gradient = true,
            blurred = true,
            textured = true;
    /**
     * Tilts the text in 3D by rotationX and rotationY during render; save and restore there keep
     * the tilts from adding up across renders.
     */
    public Camera camera;
    /**
     * Angles are in degrees. strokeWidth is both the outline width and the start offset of curved
     * text. With the default arcAngle of 360, render gets tAngle 0, which is clamped to -8, so the
     * arc sweeps -2 degrees along the bottom.
     */
    public int rotation = 0,
            rotationX = 0,
            rotationY = 0,
            strokeWidth = 6,
            outlineColor = Color.WHITE,
            gradientStartColor = Color.RED,
            gradientEndColor = Color.BLUE,
            arcAngle = 360;
    // Line height multiplier of the text layouts, set by the line space dialog; 1 is normal.
    public float lineSpacing = 1f;

    /**
     * With bold true, the flag turns false and fake bold is switched on; render applies the same
     * mapping again on every pass.
     */
    public void toggleBold() {
        TextPaint textPaint;
        boolean fakeBold;
        if (bold) {
            bold = false;
            textPaint = paint;
            fakeBold = true;

        } else {
            bold = true;
            textPaint = paint;
            fakeBold = false;
        }
        textPaint.setFakeBoldText(fakeBold);

    }

    /**
     * Uses light direction {1,5,1}, ambient 0.5, specular 10 and blur radius 7.5. The paint holds
     * one mask filter, so this replaces any blur or engrave filter already set.
     */
    public void toggleEmboss() {

        if (this.embossed) {
            embossed = false;
            EmbossMaskFilter amf = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
            this.paint.setMaskFilter(amf);

        } else {
            this.paint.setMaskFilter(null);
            embossed = true;
        }
    }

    /**
     * Only flips flags; render does the dashing. Turning dashed off sets outlined again, because
     * render clears outlined whenever it draws dashed text.
     */
    public void toggleDashed() {
        if (dashed) {
            dashed = false;
            outlined = true;
        } else {

            dashed = true;
        }
    }

    /**
     * @param gradType the effect for text.Types-Sweep,linear,radial
     */
    public void setGradientType(int gradType) {
        // Type 1 is a vertical linear gradient that repeats every text-size pixels (60 px for 60
        // px text). Type 2 is a radial gradient at the origin with radius half the text size,
        // mirrored. Type 3 sweeps around the current bitmap centre, turned 45 degrees. Any other
        // value removes the shader.
        Shader gradient = null;
        if (gradType == 1) {
            gradient = new LinearGradient(0, 0, 0, paint.getTextSize(), gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT);
            paint.setShader(null);
        } else if (gradType == 2) {
            gradient = new RadialGradient(0, 0, paint.getTextSize() / 2, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
            paint.setShader(null);
        } else if (gradType == 3) {
            paint.setShader(null);
            // getWidth and getHeight measure the bitmap from the last render, so the centre is
            // taken from that bitmap.
            gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, gradientStartColor,
                    gradientEndColor);
            Matrix gradientMatrix = new Matrix();
            gradientMatrix.setRotate(45f, getWidth() / 2, getHeight() / 2);
            ((SweepGradient) gradient).setLocalMatrix(gradientMatrix);
        } else {
            paint.setShader(null);
            return;
        }
        paint.setShader(gradient);
    }

    /**
     * With gradient true, applies a five-colour rainbow that mirrors every 30 px. The 90-degree
     * rotation makes the colours change across the text rather than down it.
     */
    public void toggleGradient() {
        Boolean newFlag;
        if (gradient) {
            Shader textShader = new LinearGradient(0, 0, 0, 30,
                    new int[]{
                            Color.RED,
                            Color.YELLOW,
                            Color.GREEN,
                            Color.BLUE,
                            Color.MAGENTA,
                    }, null, Shader.TileMode.MIRROR);
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            textShader.setLocalMatrix(matrix);

            Shader gradient = new LinearGradient(0, 0, 0, 20,
                    new int[]{
                            Color.MAGENTA,
                            Color.BLUE,
                            Color.GREEN,
                            Color.YELLOW,
                            Color.RED,
                            Color.BLACK,
                            Color.MAGENTA,

                    }, new float[]{0, 0.2f, .4f, .6f, .8f, .9f, 1}, Shader.TileMode.REPEAT);
            this.paint.setShader(textShader);
            newFlag = false;
        } else {
            this.paint.setShader(null);

            newFlag = true;
        }
        // The Shader named gradient inside the if-block is scoped to that block, so this line
        // assigns the Boolean field.
        gradient = newFlag;
    }

    /**
     * Light comes from {0,-1,0.5}, with ambient 0.8, specular 15 and blur radius 1. Clearing the
     * filter also removes an emboss or blur filter, since they share the paint's one mask filter.
     */
    public void toggleEngrave() {
        if (this.engraved) {
            engraved = false;
            EmbossMaskFilter amf = new EmbossMaskFilter(new float[]{0, -1, 0.5f}, 0.8f, 15, 1);
            this.paint.setMaskFilter(amf);
        } else {
            this.paint.setMaskFilter(null);
            engraved = true;
        }
    }

    /**
     * Same pattern as toggleBold. render never changes underlining, so the setting stays in place.
     */
    public void toggleUnderline() {
        TextPaint textPaint;
        Boolean underline;

        if (underlined) {
            underlined = false;
            textPaint = paint;
            underline = true;

        } else {
            underlined = true;
            textPaint = paint;
            underline = false;
        }
        textPaint.setUnderlineText(underline);

    }

    /**
     * Same pattern as toggleUnderline; strikethrough likewise stays in place through renders.
     */
    public void toggleStrikethrough() {
        TextPaint textPaint;

        boolean strikeThru;
        if (strikethrough) {
            strikethrough = false;
            textPaint = this.paint;
            strikeThru = true;

        } else {

            strikethrough = true;
            textPaint = this.paint;
            strikeThru = false;
        }
        textPaint.setStrikeThruText(strikeThru);
    }

    public void setBlur(BlurMaskFilter.Blur blurStyle) {
        MaskFilter mf = null;
        // The blur radius scales with the text, so 60 px text gives a 6 px blur. When blurred is
        // false, the mask filter is cleared instead.
        if (blurred) {
            float radius = paint.getTextSize() / 10;
            if (!blurStyle.equals(null))
                mf = new BlurMaskFilter(radius, blurStyle);
        }
        this.paint.setMaskFilter(mf);
    }

    public void setTexture(Context context, int value) {
        // Value 0 removes the shader, and values 1 to 14 choose the texture with that number. Any
        // other non-zero value keeps the stexture2 bitmap decoded first. The bitmap repeats on
        // both axes and replaces any gradient shader.
        if (textured) {
            if (value == 0) {
                paint.setShader(null);
            } else {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture2);
                if (value == 1)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture1);
                if (value == 2)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture2);
                if (value == 3)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture3);
                if (value == 4)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture4);
                if (value == 5)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture5);
                if (value == 6)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture6);
                if (value == 7)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture7);
                if (value == 8)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture8);
                if (value == 9)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture9);
                if (value == 10)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture10);
                if (value == 11)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture11);
                if (value == 12)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture12);
                if (value == 13)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture13);
                if (value == 14)
                    b = BitmapFactory.decodeResource(context.getResources(), R.drawable.stexture14);
                Shader acs = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(acs);
            }
        }
    }

    public void setTextScale(int scaleX) {

        // Starts from a fresh Paint's default scale each time, so the result is absolute rather
        // than added to the current scale. For example, 10 gives 1.0, 30 gives 1.2 and 1 gives
        // 0.91, while values below 1 leave the default.
        float txtSclX = new Paint().getTextScaleX();
        txtSclX += 0;
        if (scaleX >= 1)
            txtSclX += (float) (scaleX - 10) / 100;


        this.paint.setTextScaleX(txtSclX);
    }

    /**
     * The paint and camera must exist before render runs. Passing false keeps the matrix position
     * the base class set up.
     */
    public TextStickerStyle(StickerConfig config, int viewWidth, int viewHeight, FontManager fontProvider) {
        super(config, viewWidth, viewHeight);
        this.fontProvider = fontProvider;
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        camera = new Camera();


        render(false);
    }

    public final void render(boolean alignCenter) {
        // Captured before the bitmap is replaced, so that alignCenter can move the text back there
        // at the end.
        PointF position = getCenter();
        StickerConfig config = (StickerConfig) this.config;
        Bitmap prevBitmap = textBitmap;
        Bitmap newBitmap = null;
        int w = viewWidth;
        int h;

        paint.setStyle(Paint.Style.FILL);
        // The font size is a fraction of the view width, so 0.1 in a 1080 px view gives 108 px
        // text.
        paint.setTextSize(config.font.textSize * viewWidth);
        paint.setColor(config.font.color);
        // Reapplies what toggleBold set: fake bold is on exactly when the flag is false.
        if (bold.equals(false))
            paint.setFakeBoldText(true);
        else
            paint.setFakeBoldText(false);

        EmbossMaskFilter emb = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5F, 10, 7.5f);
        Shader ts = new LinearGradient(0, 0, 0, paint.getTextSize(), Color.RED, Color.BLUE, Shader.TileMode.REPEAT);

        Shader gradient = new LinearGradient(0, 0, 0, 20,
                new int[]{
                        Color.MAGENTA,
                        Color.BLUE,
                        Color.GREEN,
                        Color.YELLOW,
                        Color.RED,
                        Color.BLACK,
                        Color.MAGENTA}, new float[]{0, 0.2f, .4f, .6f, .8f, .9f, 1}, Shader.TileMode.MIRROR);

        // Dashed text is drawn only as a 5 px stroke with 5-on, 5-off dashes at phase 5. Clearing
        // outlined skips the separate outline pass.
        if (dashed) {
            this.outlined = false;
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);

            DashPathEffect dash = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
            paint.setPathEffect(dash);
        } else
            paint.setPathEffect(null);

        Typeface textTypeface = fontProvider.getTypeface(config.font.typeface);
        paint.setTypeface(textTypeface);
        // Curved text is drawn on a path further down, so the layout gets an empty string and
        // draws nothing. The bitmap height is then the full view height.
        String text = curved ? "" : (config.text);
        StaticLayout textLayout = new StaticLayout(
                text,
                paint,
                w,
                Layout.Alignment.ALIGN_CENTER,
                lineSpacing,
                1f,
                true
        );
        h = curved ? this.viewHeight : textLayout.getHeight();
        int newWidth = w;
        // The height never falls below 13% of the view height: with a 1000 px view, an 80 px
        // layout gets 130 px and a 200 px layout keeps 200 px.
        int newHeight = (int) (this.viewHeight * Math.max(0.13f, (h * 1f / this.viewHeight)));

        // The old bitmap is reused, after being cleared, only when both sizes match; otherwise a
        // new one is allocated and the old one is recycled once drawing is done.
        if (prevBitmap == null || prevBitmap.getWidth() != newWidth || prevBitmap.getHeight() != newHeight) {
            newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        } else {
            newBitmap = prevBitmap;
            newBitmap.eraseColor(Color.TRANSPARENT);
        }

        float padX = 0;
        float padY = 0;
        Canvas canvas = new Canvas(newBitmap);

        canvas.save();

        // Centres the layout vertically in a taller bitmap. The difference is divided as integers,
        // so 130 - 80 gives a 25 px shift.
        if (h < newBitmap.getHeight()) {
            float moveY = (newBitmap.getHeight() - h) / 2;
            canvas.translate(padX, moveY);
        }
        {
            paint.setAntiAlias(true);

            Path path = new Path();
            path.moveTo(50, 50);
            path.cubicTo(500f, 100, 100, 500, 1000, 500);


            RectF oval1 = new RectF(0, 100, 200, 300);
            Path OvalPath = new Path();
            OvalPath.addArc(oval1, 270, 180);


            Path pathOval = new Path();
            pathOval.addArc(new RectF(50, 100, viewWidth / 2, viewHeight / 2), -180, 200);

            // Tilt and rotation pivot on the centre of the previous bitmap, because textBitmap is
            // replaced only after drawing. On the very first render that centre is (0,0).
            canvas.save();
            camera.save();
            camera.rotateX(rotationX);//获取X方向上的旋转角度)
            camera.rotateY(rotationY);
            canvas.translate(getWidth() / 2, getHeight() / 2);
            camera.applyToCanvas(canvas);

            canvas.translate(-getWidth() / 2 + padX, -getHeight() / 2);
            camera.restore();
            canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

            if (curved) {
                String txt = config.text;

                // Keeps tAngle either positive or at most -8; arcAngle values 353 to 360 all
                // become -8. For example, 400 gives 40 and 300 gives -60.
                int tAngle = arcAngle - 360;
                if (tAngle > 0 || tAngle < -8) {
                } else
                    tAngle = -8;
                Path textPath = new Path();
                RectF rectF;
                float scaleFactor = 1.0f;

                float textScale = 1.0f;
                txt = txt.replace("\n", " ");
                int offsetT = 6;
                // After adding 6, offsetT is either above 6 or at most -2, so it is never 0 and
                // the radius division below is always defined.
                offsetT = tAngle + offsetT;
                if (offsetT >= 360) {
                    offsetT = 359;
                } else if (offsetT <= -360) {
                    offsetT = -359;
                }
                float letterWidth;

                // The 20 px of total spacing only widens textWidth for sizing the arc; it is never
                // set on the paint.
                float letterSpacing = txt.length() == 1 ? 0 : 20.0f / (float) (txt.length() - 1);

                letterWidth = paint.measureText(txt);

                float textWidth = letterWidth + (txt.length() - 1) * letterSpacing;

                float extraPadding = 0;
                int pad = strokeWidth;
                // the text starts this far along the arc
                float textOffset = pad;
                if (pad > 0) {
                    extraPadding = pad;
                    extraPadding *= 2;
                }

                textWidth += extraPadding;

                // This is the oval's diameter d, chosen so that an arc of offsetT degrees is as
                // long as the text: π·d·offsetT/360 = textWidth. For example, 200 px over 60
                // degrees gives about 382 px.
                float radius = (float) (360.0f * textWidth / Math.abs(offsetT) / Math.PI);
                // Centres the oval horizontally: for width 1000 and d 382, left is (1 - 382)/2 +
                // 499 = 308.5, so the oval spans 308.5 to 690.5.
                float left = this.getWidth() * textScale;
                left -= (float) (getWidth() - 1) * 0.5f * scaleFactor * 2f;
                left -= radius;
                left /= 2.0f;
                left += (int) ((float) (getWidth() - 1) * 0.5f * scaleFactor) + padX;

                float top = (int) ((float) (getHeight() - 1) * 0.5f * scaleFactor) + padY;

                int startAngle = 270;
                // Zero or negative sweeps lift the oval by d + 9 px and centre the arc on 90
                // degrees. The text then runs along the bottom of the circle instead of the top.
                if (offsetT <= 0) {
                    top += this.getHeight() * textScale
                            - (float) (getHeight() - 1) * 0.5f * scaleFactor * 2f
                            - radius - 10;//btm
                    startAngle = 90;
                }
                textPath.reset();

                Paint paintTxt = new Paint();
                paintTxt.setColor(Color.YELLOW);
                rectF = new RectF(left, top, (left + radius), (top + radius));

                // Starting at startAngle - offsetT/2 centres the arc on startAngle; for example,
                // 270 with a 60-degree sweep runs from 240 to 300.
                textPath.addArc(rectF, startAngle - offsetT / 2, offsetT);

                // Strokes the outline first, then fills the text over it, so only the outer half
                // of the stroke shows. The colour, width and style are restored for the fill pass.
                if (this.outlined) {
                    int textColor = paint.getColor();
                    paint.setColor(outlineColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(this.strokeWidth);
                    canvas.drawTextOnPath(txt, textPath, textOffset, 0.0f, paint);

                    paint.setColor(textColor);
                    paint.setStrokeWidth(0);
                    paint.setStyle(Paint.Style.FILL);

                }
                canvas.drawTextOnPath(txt, textPath, textOffset, 0.0f, paint);
            }//curved
            if (!curved) {
                if (this.outlined) {
                    int textColor = paint.getColor();
                    paint.setColor(outlineColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(this.strokeWidth);
                    // The outline pass lays out the full text with the stroking paint; the fill
                    // pass comes from textLayout at the end.
                    StaticLayout outlineLayout = new StaticLayout(
                            config.text,
                            paint,
                            w,
                            Layout.Alignment.ALIGN_CENTER,
                            lineSpacing,
                            1f,
                            true
                    );

                    outlineLayout.draw(canvas);


                    paint.setColor(textColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(0);
                }

            }
            // Draws the fill for straight text. In curved mode the layout text is empty, so this
            // draws nothing.
            textLayout.draw(canvas);

            canvas.restore();

            if (textBitmap != null && textBitmap != newBitmap && !textBitmap.isRecycled()) {
                textBitmap.recycle();
            }
            textBitmap = newBitmap;

            float newBitmapWidth = newBitmap.getWidth();
            float newBitmapHeight = newBitmap.getHeight();

            // The bitmap width always equals viewWidth, so this comes to 1.
            scale = 1f * viewWidth / newBitmapWidth;

            // Space for drawing an object taking into account the rotation and scale
            dstPoints[0] = 0;
            dstPoints[1] = 0;

            // The corners go clockwise from the top-left as x,y pairs, in bitmap pixels, for the
            // base class to map through the matrix.
            dstPoints[2] = newBitmapWidth;
            dstPoints[3] = 0;

            dstPoints[4] = newBitmapWidth;
            dstPoints[5] = newBitmapHeight;

            dstPoints[6] = 0;
            dstPoints[7] = newBitmapHeight;

            dstPoints[8] = 0;
            dstPoints[8] = 0;

            // alignCenter moves the text back to its centre before this render; otherwise it keeps the
            // current matrix position.
            if (alignCenter) {

                moveBy(position);
            }
        }
    }


    /**
     * The effects are already baked into the bitmap, so the caller's paint only controls how the
     * bitmap is composited.
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (textBitmap != null) {
            canvas.drawBitmap(textBitmap, matrix, paint);
        }
    }

    @Override
    public int getHeight() {
        // Reports the previous bitmap while render is running, which is why render's pivots use
        // the old size.
        return textBitmap != null ? textBitmap.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        return textBitmap != null ? textBitmap.getWidth() : 0;
    }

    @Override
    public Overlay getConfig() {
        // The cast requires config to be a StickerConfig, as render assumes too.
        return (StickerConfig) config;
    }

    @Override
    public void releaseBitmap() {
        // textBitmap keeps pointing at the recycled bitmap after this call.
        if (textBitmap != null && !textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
    }
}

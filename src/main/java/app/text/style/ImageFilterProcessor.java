/*
 * Turns a source bitmap into a sticker that StickerBase positions and draws, and also offers
 * standalone bitmap effects. The constructor keeps the bitmap, makes a fitted preview and a
 * 100x100 thumbnail, then calls redraw. redraw paints the preview, tilted by rotationX, rotationY
 * and rotation, centred on a transparent view-sized canvas that becomes currentBitmap. redraw
 * recycles the bitmap it replaces, so the bitmap passed in is recycled during construction and
 * each preview must be a separate object. The filter methods use no fields: each takes a bitmap
 * and returns a result (convolve can return null) without altering the input's pixels.
 */
package app.text.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import app.sticker.model.Overlay;

public class ImageFilterProcessor extends StickerBase {
    /**
     * The frame that onDraw paints and that getWidth/getHeight report; after each redraw it is
     * viewWidth wide and viewHeight high, and releaseBitmap recycles it.
     */
    public Bitmap currentBitmap;
    /**
     * Fitted copy of the source from scaleToFit that every redraw paints; it is never the source
     * object itself, so it outlives the source being recycled.
     */
    public Bitmap previewBitmap;
    public TextPaint textPaint;
    /**
     * Degrees the Camera tilts the preview about the horizontal axis (rotationX) and the vertical
     * axis (rotationY); changes show only after the next redraw.
     */
    public int rotationX = 0;
    public int rotationY = 0;
    // In-plane tilt in degrees that redraw applies about the centre, as TextStickerStyle's rotation.
    public int rotation = 0;
    /**
     * Refers to the same bitmap object as previewBitmap once construction finishes.
     */
    public Bitmap scaledBitmap;
    /**
     * A 100x100 copy of the source, made once in the constructor and kept apart from it.
     */
    public Bitmap thumbnail;
    /**
     * Reused by every redraw for the 3D tilt; its save/restore pair leaves it untransformed
     * between calls.
     */
    public Camera camera;


    /**
     * viewWidth and viewHeight must be positive, because scaleToFit and redraw create bitmaps from
     * them and zero sizes throw there.
     */
    public ImageFilterProcessor(Overlay model, Bitmap bitmap, int viewWidth, int viewHeight) {
        super(model, viewWidth, viewHeight);
        this.currentBitmap = bitmap;
        camera = new Camera();
        this.previewBitmap = scaleToFit(currentBitmap);
        this.scaledBitmap = this.previewBitmap = scaleToFit(currentBitmap);
        this.thumbnail =  Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // createScaledBitmap returns the source itself when the size matches; redraw recycles that.
        if (thumbnail == bitmap) thumbnail = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float originW = bitmap.getWidth() ;
        float originH = bitmap.getHeight();
        // Fit factor of the source into the view: 2000x1000 in a 1080x1920 view gives min(0.54,
        // 1.92) = 0.54. getCenter in redraw reads this value before redraw replaces it.
        this.scale = Math.min(viewWidth * 1.0f / w, viewHeight * 1.0f / h);

        // Corner list in bitmap pixels, as x/y pairs clockwise from top-left; the fifth pair stays
        // (0, 0), which closes the border StickerBase draws.
        dstPoints[0] = 0;//x
        dstPoints[1] = 0;//y
        dstPoints[2] = originW;
        dstPoints[3] = 0;
        dstPoints[4] = originW;
        dstPoints[5] = originH;
        dstPoints[6] = 0;
        dstPoints[7] = originH;
        dstPoints[8] = 0;
        dstPoints[8] = 0;

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        // With a fresh Overlay and the example above, the captured centre is (540, 270). The new
        // 1080x1920 frame's centre is (540, 960), so moveBy shifts translateY by (270 - 960) /
        // 1920 = -0.359375.
        redraw(true, null);
    }

    /**
     * Gray conversion followed by scaling blue to 80%, so a white pixel comes out (255, 255, 204).
     */
    public final ColorMatrix createDesaturatedMatrix() {
        // Create a color matrix that desaturates the colors
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrix blueMatrix = new ColorMatrix();
        blueMatrix.setScale(1, 1, .8f, 1);
        cm.postConcat(blueMatrix);
        return cm;
    }

    /**
     * Picks one colour matrix by exact, case-sensitive name and draws the bitmap through it into a
     * new ARGB_8888 bitmap of the same size. Any name not listed keeps the desaturated,
     * blue-reduced default. A null name throws NullPointerException at the first equals.
     */
    public Bitmap applyColorFilter(Bitmap bitmap, String filterName){
        ColorMatrix cm = createDesaturatedMatrix();
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        if (filterName.equals("Sepai")){
         ColorMatrix desat = createDesaturatedMatrix();
         //small tweak against grayscale
        f = new ColorMatrixColorFilter(desat);
        }
        if (filterName.equals("Gray")){
            ColorMatrix desat = new ColorMatrix();
            desat.setSaturation(0);
            f = new ColorMatrixColorFilter(desat);
        }
        if (filterName.equals("Binary")){
            ColorMatrix desat = new ColorMatrix();
            desat.setSaturation(0);
            // Thresholds the grayed value g: each channel becomes 255·g + alpha − 32640, clamped
            // to 0–255. For an opaque pixel, g = 127 gives 0 and g = 128 gives 255, so the output
            // is black or white.
            desat.postConcat(new ColorMatrix(new float[] {
                    255, 0, 0, 1, -255*128,
                    0, 255, 0, 1, -255*128,
                    0, 0, 255, 1, -255*128,
                    0, 0, 0,  1, 0
            }));
            f = new ColorMatrixColorFilter(desat);
        }

        if (filterName.equals("Blue")){
            // Output red is 0, green 0.3·R + 50, blue 255, and alpha 0.2·R + 0.4·G + 0.4·B − 30
            // whatever the source alpha. White therefore gets alpha 225 and black turns fully
            // transparent.
            ColorMatrix desat = new ColorMatrix(new float[] {
                    0, 0, 0, 0, 0,
                    0.3f, 0, 0, 0, 50f,
                    0, 0, 0, 0, 255,
                    0.2f, 0.4f, 0.4f, 0,-30f
                    });
            f = new ColorMatrixColorFilter(desat);
        }

        if (filterName.equals("Pink")){
            // Output red is 255, green 0, blue 0.2·R + 50, and alpha 0.2·(R+G+B) − 20. White gets
            // alpha 133 and black turns fully transparent.
            ColorMatrix desat = new ColorMatrix(new float[] {
                    0, 0, 0, 0, 255,
                    0, 0, 0, 0, 0,
                    0.2f, 0, 0, 0, 50,
                    0.2f, 0.2f, 0.2f, 0, -20f
            });
            f = new ColorMatrixColorFilter(desat);
        }
        // Drawing through the Paint's filter, rather than editing pixels, leaves the input bitmap
        // untouched.
        Bitmap mapped = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mapped);
        Paint paint = new Paint();
        paint.setColorFilter(f);
        c.drawBitmap(bitmap, 0, 0, paint);
        return mapped;

    }

    /**
     * Tints the logo with a top-to-bottom five-colour gradient while keeping its outline. The
     * gradient is laid at partial alpha over a copy, and the copy is then drawn onto the logo with
     * SRC_IN.
     */
    public Bitmap applyGradient(Bitmap logo){
         Bitmap gradientBitmap = logo.copy(Bitmap.Config.ARGB_8888, true);
         int[] colors = {Color.parseColor("#FFD900"), Color.parseColor("#FF5300"), Color.parseColor("#FF0D00"), Color.parseColor("#AD009F"), Color.parseColor("#1924B1")};
       // Colour stops at 20% steps of the height; above the first stop at 0.2 the first colour is
       // used unchanged.
       float[] point = {0.2f, 0.4f, 0.6f, 0.8f, 1};

        Canvas mCanvas = new Canvas(gradientBitmap);

        LinearGradient gradient = new LinearGradient(0,0,0,mCanvas.getHeight(),colors, point, Shader.TileMode.CLAMP);
        Paint gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        // Alpha 110 of 255 lets the logo's own colours show through the gradient in the copy.
        gradientPaint.setAlpha(110);
        gradientPaint.setShader(gradient);

        mCanvas.drawRect(0, 0, mCanvas.getWidth(), mCanvas.getHeight(), gradientPaint);
         int width = gradientBitmap.getWidth() ;
        int height = gradientBitmap.getHeight() ;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
         final Paint paint = new Paint();
        paint.setAntiAlias(true);
         canvas.drawARGB(0,0,0,0);
         paint.setColor(0xFF424242);
         final RectF rectF = new RectF(0, 0, width,  height);
         canvas.drawBitmap(logo, 0, 0, null);
         // SRC_IN keeps the tinted copy only where the logo already put alpha, so areas
         // transparent in the logo stay transparent even though the gradient filled them in the
         // copy.
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         canvas.drawBitmap(gradientBitmap, 0,0, paint);
         // The intermediate copy is no longer needed once it has been drawn into output.
         gradientBitmap.recycle();
         return output;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // Uses the matrix that draw rebuilt through updateMatrix just before calling here.
        canvas.drawBitmap(currentBitmap, matrix, paint);
        int  bWidth = currentBitmap.getWidth() ;
        int bHeight = currentBitmap.getHeight() ;
        int targetPointX = getWidth() / 2;
        int targetPointY= getHeight() / 2;
        int px =  bWidth / 2;
        int py =  bHeight / 2;
    }

    @Override
    public int getWidth() {
        return currentBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return currentBitmap.getHeight();
    }

    @Override
    public void releaseBitmap() {
        // The isRecycled check lets this run more than once, for example from finalize after an
        // explicit call.
        if (!currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
    }

    /**
     * Rebuilds currentBitmap from previewBitmap with the current tilt, so set rotationX, rotationY
     * or rotation before calling. With alignCenter the sticker keeps its previous on-screen centre
     * even when the frame size and scale change.
     */
    public void redraw(boolean alignCenter, Context context) {
        // Captured before any field changes, so it uses the old frame size and the old scale.
        PointF center = getCenter();


        StaticLayout staticLayout;
        final Bitmap preBitmap = currentBitmap;
        final int viewWidth = this.viewWidth;

        // Mutable copy used for its size and, when that already matches the target, as the
        // template for the new frame.
        Bitmap newBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(90);
        textPaint.setColor(Color.GREEN);
        textPaint.setStyle(Paint.Style.FILL);



        staticLayout = new StaticLayout(
                "Kestrel Aid",
                textPaint,
                viewWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                1.0f,
                true);

        //縮放圖片
        float expandHeightPercent = 1;
        float curRatio = 0.13f;
        // max(0.13, 1) is 1, so the new frame is exactly viewHeight tall and viewWidth wide.
        float maxRatio = Math.max(curRatio ,  expandHeightPercent * 1f / 1);
        expandHeightPercent *= maxRatio;
        int newBitmapHeight = (int) (this.viewHeight * expandHeightPercent);

        final int expandHeight = newBitmapHeight;
        final Bitmap newBitmapFinal;
        boolean isWidthEqual = newBitmap.getWidth() == viewWidth;
        boolean isHeightEqual = newBitmap.getHeight() == newBitmapHeight;
        // Both branches yield a fully transparent viewWidth by newBitmapHeight ARGB_8888 bitmap;
        // the first gets it by copying the existing frame and erasing it.
        if (isWidthEqual && isHeightEqual) {

            newBitmapFinal = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
            try {
                newBitmapFinal.eraseColor(0);
            } catch (Exception e) {

            }
        } else {
            Bitmap backgroundBitmap = Bitmap.createBitmap(viewWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            newBitmapFinal = backgroundBitmap;
        }


        Canvas canvas = new Canvas(newBitmapFinal);
        canvas.save();
        if (this.viewHeight < expandHeight) {
            float translate = (expandHeight - this.viewHeight) / 2;
            canvas.translate(0, translate);
        }

        // rotate the preview around its center with the 3D camera
        canvas.save();
        // Camera rotates about the canvas origin, so the canvas is moved to the pivot, the camera
        // applied, then moved back. The pivot is the centre of currentBitmap, which at this point
        // is still the previous frame.
        this.camera.save();
        this.camera.rotateX(rotationX);
        this.camera.rotateY(rotationY);
        int px = getWidth()/2;
        int py = getHeight()/2;
        canvas.translate( px, py);
        this.camera.applyToCanvas(canvas);
        canvas.translate( -getWidth() / 2+0, -getHeight() / 2);
        // Restoring undoes rotateX/rotateY, so the next redraw starts from zero tilt instead of
        // adding to this one.
        this.camera.restore();
        canvas.rotate(rotation, px, py);

        // Centres the preview in the view; for example, an 864x432 preview in a 1080x1920 view
        // lands at (108, 744).
        canvas.drawBitmap(this.previewBitmap, (this.viewWidth - this.previewBitmap.getWidth()) / 2, (this.viewHeight - this.previewBitmap.getHeight()) / 2, new Paint());
        canvas.restore();



        // The old frame is recycled once replaced, unless it is the new bitmap or already
        // recycled; on the first call it is the bitmap handed to the constructor.
        if (!(preBitmap == null ||
                preBitmap == newBitmapFinal ||
                preBitmap.isRecycled())) {
            preBitmap.recycle();
        }

        this.currentBitmap = newBitmapFinal;

        float originW = this.currentBitmap.getWidth();
        float originH = this.currentBitmap.getHeight();
        // The frame now spans the view width, so scale becomes 1 (1080 / 1080 in the example).
        this.scale = viewWidth * 1f / originW;

        // Corners are refreshed to the new frame's size so that hit tests and the border follow
        // it.
        dstPoints[0] = 0;//x
        dstPoints[1] = 0;//y
        dstPoints[2] = originW;
        dstPoints[3] = 0;
        dstPoints[4] = originW;
        dstPoints[5] = originH;
        dstPoints[6] = 0;
        dstPoints[7] = originH;
        dstPoints[8] = 0;
        dstPoints[8] = 0;

        if (alignCenter) {
            // moveBy treats its argument as the target centre, so this puts the new frame's centre
            // where the old one was.
            moveBy(center);
        }
    }

    /**
     * Each RGB channel becomes contrast·c + brightness, clamped to 0–255, and alpha is kept;
     * contrast 1.2 with brightness 10 turns 100 into 130. The result uses the source's config.
     */
    public static Bitmap adjustBrightnessContrast(Bitmap bitmap, float contrast, float brightness) {
        float f = contrast;
        float b = brightness;
        float[] array = {
                f, 0, 0, 0, b,
                0, f, 0, 0, b,
                0, 0, f, 0,  b,
                0, 0, 0, 1, 0
        };

        ColorMatrix cmx = new ColorMatrix(array);
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cmx));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return dest;
    }

    /**
     * Mirrors about the bitmap's centre. With both flags false the matrix is identity, and
     * createBitmap may then return the source itself rather than a copy.
     */
    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        float a = 1;
        float b = 1;
        // image kiri dan bawah
        if (horizontal == true) {
            a = -1;
        }
        if (vertical == true) {
            b = -1;
        }
        // Scaling by −1 about the centre keeps the image within the same bounds; createBitmap then
        // bakes the matrix into new pixels with filtering on.
        matrix.postScale(a, b, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ********filters *******//
    public  Bitmap addGlow(Bitmap bm){
        //Static version of glow effect
        int glowRadius = 12;  // the dimensions of the glow effect
        // The result is larger by 2·glowRadius in each direction: 100x100 becomes 124x124, with
        // the input at (12, 12) drawn over a blurred halo of its shape.
        int glowColor = Color.rgb(0, 192, 255);
        // extractAlpha yields a mask only, so drawing it with ptGlow paints the shape in
        // glowColor.
        Bitmap alpha = bm.extractAlpha();  //returns bitmap based on passed in bitmap alpha levels
        Bitmap glow = Bitmap.createBitmap(bm.getWidth() + (glowRadius * 2),  bm.getHeight() + (glowRadius * 2),  Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(glow);
        Paint ptGlow = new Paint();
        ptGlow.setColor(glowColor);
        // OUTER draws only the blur outside the shape, so the original drawn on top is not
        // clouded.
        ptGlow.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.OUTER));
        tempCanvas.drawBitmap(alpha, glowRadius, glowRadius, ptGlow);  // adds the blur effect for mask
        tempCanvas.drawBitmap(bm, glowRadius, glowRadius, null);  // this is the main bitmap
        return glow;
    }

    /**
     * The radius must be above 0 and at most 25 or setRadius throws, and context must be non-null.
     * The U8_4 element expects ARGB_8888 input pixels.
     */
    public  Bitmap blur(Bitmap bitmap, float radius, Context context){



        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs,bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs,outBitmap);

        // Set the radius of the blur
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }

    /**
     * Multiplies each channel by the matching channel of the named colour, then adds 9 to blue
     * only, since 9 as a colour int sets just its blue byte; Yellow keeps red and green and zeroes
     * blue before that +9. Any other name, including a different case, draws the input unfiltered,
     * and a null name throws.
     */
    public Bitmap applyLightingFilter (Bitmap bitmap, String color){
        Bitmap tempBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBmp);

        Bitmap tempBmp1 = Bitmap.createScaledBitmap(bitmap, tempBmp.getWidth() / 2, tempBmp.getHeight() / 2, true);

        Paint paint = new Paint();
        if(color.equals("Yellow")) paint.setColorFilter(new LightingColorFilter(Color.YELLOW, 9));
        if(color.equals("Green")) paint.setColorFilter(new LightingColorFilter(Color.GREEN, 9));
        if(color.equals("Red")) paint.setColorFilter(new LightingColorFilter(Color.RED, 9));
        if(color.equals("Blue")) paint.setColorFilter(new LightingColorFilter(Color.BLUE, 9));
        c.drawBitmap(bitmap, 0, 0, paint);
        return tempBmp;
    }

    @SuppressLint("NewApi")
    public Bitmap convolve(Bitmap bitmap, float[] mat, Context context){
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, bitmap1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
            convolution.setInput(input);
            convolution.setCoefficients(mat);
            convolution.forEach(output);

            output.copyTo(bitmap1);
            renderScript.destroy();
            return bitmap1;
        }
        else return null;
    }

    public Bitmap sharpen(Bitmap bitmap){
        // The 3x3 kernel {0,-1,0,-1,5,-1,0,-1,0} on each colour channel in plain pixels, as
        // convolve needs a Context; edges repeat the border pixel and alpha is kept.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // At an edge the offset falls back to 0, so the pixel stands in for its missing
                // neighbour; at x = 0, left is in[i].
                int i = y * w + x, up = in[i - (y > 0 ? w : 0)], down = in[i + (y < h - 1 ? w : 0)];
                int left = in[i - (x > 0 ? 1 : 0)], right = in[i + (x < w - 1 ? 1 : 0)];
                int p = in[i] & 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    // A centre of 100 with all four neighbours at 90 gives 500 − 360 = 140; the
                    // clamp pulls results such as −40 or 300 back into 0–255.
                    int v = 5 * (in[i] >> shift & 0xFF) - (up >> shift & 0xFF) - (down >> shift & 0xFF)
                            - (left >> shift & 0xFF) - (right >> shift & 0xFF);
                    p |= Math.max(0, Math.min(255, v)) << shift;
                }
                out[i] = p;
            }
        }
        // getPixels returned unpremultiplied ARGB ints, and since the loop never touches the top
        // byte, each pixel's alpha passes through unchanged.
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public Bitmap posterize(Bitmap bitmap){
        // Four levels a channel: 0-63 become 0, 64-127 85, 128-191 170, 192-255 255; alpha kept.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i] & 0xFF000000;
            // Integer division does the bucketing: 200 / 64 = 3, and 3 · 85 = 255.
            for (int shift = 0; shift < 24; shift += 8) p |= (px[i] >> shift & 0xFF) / 64 * 85 << shift;
            px[i] = p;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Each RGB channel becomes 255 − c with alpha kept, so 30 becomes 225 and white becomes black.
     */
    public Bitmap invert(Bitmap bitmap){
        ColorMatrix cmx1 = new ColorMatrix( new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0
        });

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cmx1);

        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);

        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap1;
    }

    /**
     * Tiles a half-size copy into the four quadrants, each through a colour multiplier with
     * nothing added: top-left keeps only red, top-right red and green, bottom-left only blue, and
     * bottom-right only green.
     */
    public Bitmap applyQuadrantColors(Bitmap bitmap){
        Bitmap tempBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBmp);
        Bitmap tempBmp1 = Bitmap.createScaledBitmap(bitmap, tempBmp.getWidth() / 2, tempBmp.getHeight() / 2, true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(Color.RED, 0));
        c.drawBitmap(tempBmp1, 0,0, paint);
        paint.setColorFilter(new LightingColorFilter(Color.YELLOW, 0));
        c.drawBitmap(tempBmp1, tempBmp.getWidth() / 2, 0, paint);
        paint.setColorFilter(new LightingColorFilter(Color.BLUE, 0));
        c.drawBitmap(tempBmp1, 0, tempBmp.getHeight() / 2, paint);
        paint.setColorFilter(new LightingColorFilter(Color.GREEN, 0));
        c.drawBitmap(tempBmp1, tempBmp.getWidth() / 2, tempBmp.getHeight() / 2, paint);
        return tempBmp;
    }

    public Bitmap scaleToFit(Bitmap bitmap){
        Bitmap bpMap;
        // Limits are 80% of the view in whole pixels; a 1080x1920 view gives sx 864 and sy 1536.
        int sx = (int)(this.viewWidth * 8 / 10);
        int sy = (int) (this.viewHeight * 8 / 10);
        // The longer side becomes sx wide or sy high, unless the other side would then pass its
        // limit: with sx 800 and sy 640, 2000x1000 gives 800x400 and 1000x2000 gives 320x640;
        // squares go to the else branch.
        if (bitmap.getHeight() > bitmap.getWidth()){
            float k = Math.min((float) sy / bitmap.getHeight(), (float) sx / bitmap.getWidth());
            int nw = Math.round(bitmap.getWidth() * k);
            bpMap = Bitmap.createScaledBitmap(bitmap, nw, Math.round(bitmap.getHeight() * k), true);

        } else {
            float k = Math.min((float) sx / bitmap.getWidth(), (float) sy / bitmap.getHeight());
            int nh = Math.round(bitmap.getHeight() * k);
            bpMap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * k), nh, true);
        }

        // createScaledBitmap hands back the input when the size already matches. Copying keeps the
        // result separate, since redraw recycles the constructor's bitmap.
        return bpMap == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bpMap;
    }


}

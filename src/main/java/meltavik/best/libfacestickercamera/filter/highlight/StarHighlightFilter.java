/*
 * Turns each highlight into a star sprite drawn over the picture. setStars stores the highlights
 * under the object's lock, and it may be called from any thread. Each onDraw, on the GL thread,
 * first draws the picture, then takes the current highlight list and draws one quad per highlight
 * with a second program and additive blending. starTexture uploads each kind's bitmap on its first
 * use, and starQuad maps each highlight through the picture's texture coordinates for this frame.
 * onDestroy frees the program and textures, so that onInit can build them again.
 */
package meltavik.best.libfacestickercamera.filter.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Draws the picture, then a star sprite over each highlight, added to the light below it. A
 * highlight is {luma, x / width, y / height, ARGB colour}; its colour picks the star (white,
 * yellow, red, green or blue) and its luma the size. The stars' fragment shader is given, with
 * inputImageTexture for the star and a brightness uniform.
 */
public class StarHighlightFilter extends GPUImageFilter {
    /**
     * These are the sprite's texture coordinates in strip order: bottom-left, bottom-right,
     * top-left, top-right. Because v is 1 at the bottom, the bitmap's top row shows at the top of
     * the star.
     */
    private static final float[] STAR_TEXTURE = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private final String starFragmentShader;
    /**
     * Indexed by starKind's result. A kind stays at NO_TEXTURE until its bitmap has been uploaded
     * on the GL thread.
     */
    private final Bitmap[] starBitmaps = new Bitmap[5];
    private final int[] starTextures = {OpenGlUtils.NO_TEXTURE, OpenGlUtils.NO_TEXTURE,
            OpenGlUtils.NO_TEXTURE, OpenGlUtils.NO_TEXTURE, OpenGlUtils.NO_TEXTURE};
    /**
     * GL reads these buffers directly, so they are direct and in native byte order. quad is
     * refilled for each star.
     */
    private final FloatBuffer quad = floats(8);
    private final FloatBuffer quadTexture = floats(8);
    private final float[] textureCorners = new float[8];
    private int starProgram;
    /**
     * setStars replaces the whole list and never changes it in place, so onDraw can walk the
     * reference it took while a new list is being set.
     */
    private List<float[]> stars = new ArrayList<>();
    private float starScale;
    private float starRatio = 1f;
    private float viewWidth = 1f;
    private float viewHeight = 1f;
    private int angle;
    /**
     * It is set from any thread and read in onDraw without the lock.
     */
    private volatile float brightness = 1f;

    public StarHighlightFilter(Context context, String starFragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        this.starFragmentShader = starFragmentShader;
        quadTexture.put(STAR_TEXTURE).position(0);
    }

    public void setNormalStar(Bitmap bitmap) {
        // A bitmap is read only while its kind has no texture yet. After the first draw, a new
        // bitmap takes effect only once onDestroy has cleared the textures.
        starBitmaps[0] = bitmap;
    }

    public void setYellowStar(Bitmap bitmap) {
        starBitmaps[1] = bitmap;
    }

    public void setRedStar(Bitmap bitmap) {
        starBitmaps[2] = bitmap;
    }

    public void setGreenStar(Bitmap bitmap) {
        starBitmaps[3] = bitmap;
    }

    public void setBlueStar(Bitmap bitmap) {
        starBitmaps[4] = bitmap;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /**
     * The highlights to draw. scale is the star's width as a share of the view's shorter side at
     * full luma, ratio its height over its width, angle its turn in degrees.
     */
    public synchronized void setStars(List<float[]> points, float scale, int ratio, float viewWidth,
                                      float viewHeight, int angle) {
        // The list is copied, so later changes to the caller's list do not reach the drawing
        // thread.
        this.stars = new ArrayList<>(points);
        this.starScale = scale;
        this.starRatio = ratio;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.angle = angle;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The fragment shader is linked with GPUImage's pass-through vertex shader, which supplies
        // the position and inputTextureCoordinate attributes that onDraw looks up by name.
        starProgram = OpenGlUtils.loadProgram(NO_FILTER_VERTEX_SHADER, starFragmentShader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(starProgram);
        for (int i = 0; i < starTextures.length; i++) {
            if (starTextures[i] != OpenGlUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{starTextures[i]}, 0);
                // Resetting the slot to NO_TEXTURE lets starTexture upload the bitmap again after
                // the filter is initialised anew.
                starTextures[i] = OpenGlUtils.NO_TEXTURE;
            }
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The picture goes down first, so the stars can be added over it.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        if (!isInitialized()) {
            return;
        }
        // The eight texture coordinates are copied out, and the position is set back to 0 so the
        // caller's buffer can still be read from its start.
        textureBuffer.position(0);
        textureBuffer.get(textureCorners);
        textureBuffer.position(0);
        List<float[]> points;
        synchronized (this) {
            points = stars;
        }
        GLES20.glUseProgram(starProgram);
        GLES20.glEnable(GLES20.GL_BLEND);
        // With SRC_ALPHA, ONE blending, each star's colour times its alpha is added to the pixel
        // below, so stars only brighten and transparent sprite areas change nothing.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        int position = GLES20.glGetAttribLocation(starProgram, "position");
        int coordinate = GLES20.glGetAttribLocation(starProgram, "inputTextureCoordinate");
        GLES20.glUniform1f(GLES20.glGetUniformLocation(starProgram, "brightness"), brightness);
        // The sampler uses unit 0, which matches glActiveTexture(GL_TEXTURE0) before each draw.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(starProgram, "inputImageTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, quadTexture);
        for (float[] star : points) {
            int texture = starTexture(starKind((int) star[3]));
            if (texture == OpenGlUtils.NO_TEXTURE) {
                continue;
            }
            starQuad(star);
            // Client-side arrays are read during glDrawArrays, so each star's corners are used
            // before the next starQuad overwrites quad.
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        // Blending and the texture binding are undone so that later drawing is not affected.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** 0 white, 1 yellow, 2 red, 3 green, 4 blue: the colour's strongest channels. */
    static int starKind(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 40) {
            return 0;
        }
        if (r > b && g > b && Math.abs(r - g) < 40) {
            return 1;
        }
        return r >= g && r >= b ? 2 : g >= b ? 3 : 4;
    }

    private int starTexture(int kind) {
        if (starTextures[kind] == OpenGlUtils.NO_TEXTURE && starBitmaps[kind] != null
                && !starBitmaps[kind].isRecycled()) {
            // The bitmap is not recycled after the upload, so it stays with its owner. A missing
            // or recycled bitmap leaves NO_TEXTURE, and onDraw then skips the star.
            starTextures[kind] = OpenGlUtils.loadTexture(starBitmaps[kind], OpenGlUtils.NO_TEXTURE, false);
        }
        return starTextures[kind];
    }

    /**
     * The star's corners in the output's clip space. The picture's texture coordinates at the
     * corners map the star from picture space, so crops and flips of the picture apply to it too.
     */
    private void starQuad(float[] star) {
        // The first vertex gives u0 and vBottom, the second gives u1, and the third gives vTop.
        // With the unflipped coordinates {0,1, 1,1, 0,0, 1,0}, a star at (0.25, 0.25) maps to clip
        // (-0.5, 0.5), in the upper left.
        float u0 = textureCorners[0], u1 = textureCorners[2];
        float vBottom = textureCorners[1], vTop = textureCorners[5];
        float cx = -1f + 2f * (star[1] - u0) / (u1 - u0);
        float cy = -1f + 2f * (star[2] - vBottom) / (vTop - vBottom);
        // The width is in view units. With scale 0.1 on a 1080x1920 view, luma 255 gives 108 and
        // luma 128 gives about 54.2.
        float width = starScale * Math.min(viewWidth, viewHeight) * (star[0] / 255f);
        float halfW = width / 2f;
        float halfH = width * starRatio / 2f;
        double turn = Math.toRadians(angle);
        float cos = (float) Math.cos(turn);
        float sin = (float) Math.sin(turn);
        float[] corners = {-halfW, -halfH, halfW, -halfH, -halfW, halfH, halfW, halfH};
        // The floor of 1 keeps the divisions from reaching zero before an output size is set.
        int outWidth = Math.max(1, getOutputWidth());
        int outHeight = Math.max(1, getOutputHeight());
        // The corners are turned in view units before being scaled per axis to output pixels.
        // Since 2 * pxPerPicX / outWidth equals 2 / viewWidth, a half-width of 54 on a 1080-wide
        // view spans 0.1 in clip space.
        float pxPerPicX = outWidth / viewWidth;
        float pxPerPicY = outHeight / viewHeight;
        quad.position(0);
        for (int i = 0; i < 8; i += 2) {
            float x = (corners[i] * cos - corners[i + 1] * sin) * pxPerPicX;
            float y = (corners[i] * sin + corners[i + 1] * cos) * pxPerPicY;
            quad.put(cx + 2f * x / outWidth).put(cy + 2f * y / outHeight);
        }
        // GL reads quad from position 0.
        quad.position(0);
    }

    private static FloatBuffer floats(int count) {
        // Each float takes 4 bytes.
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}

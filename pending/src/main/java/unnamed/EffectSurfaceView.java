/*
 * Renders a bitmap through OpenGL ES 2 and can run one of the platform's media effects on it
 * before drawing. The first frame after a surface is created builds the effect context, the shader
 * program, the quad buffers and two textures, and uploads the image into the first texture. Each
 * later frame with a filter set creates a fresh effect that writes from the first texture into the
 * second. The quad then draws whichever texture holds the result. A capture flag makes the next
 * frame read the drawn pixels back into a bitmap and post it to the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;

import j$.util.Objects;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class EffectSurfaceView
extends GLSurfaceView
implements GLSurfaceView.Renderer {

    /**
     * Created inside onDrawFrame from the current GL context, so it is valid only on the render
     * thread and is rebuilt after every new surface.
     */
    public EffectContext effectContext;
    /**
     * Selected through the ordinal switch in onDrawFrame; NONE skips the effect and draws the
     * source texture.
     */
    public FilterType filterType;
    public Bitmap image;
    /**
     * Copied from the bitmap during setup and passed to the effect as the size of both textures.
     */
    public int imageWidth, imageHeight;
    /**
     * Must be set before the first frame, because setup writes shader handles and buffers into it
     * without a null check.
     */
    public GlQuad quad;
    public Effect effect;
    /**
     * Needs room for at least two ids: index 0 holds the uploaded image and index 1 holds the
     * effect output.
     */
    public int[] textures;
    /**
     * initialized gates the one-time setup in onDrawFrame; captureRequested is cleared after a
     * single read-back.
     */
    public boolean initialized, captureRequested;
    public ja.burhanrashid52.photoeditor.d listener;

    public EffectSurfaceView(Context context) {super(context);}

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context invalidates all ids and the effect context, so setup runs again.
        initialized=false;
        effect=null;
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Without a quad the new size is dropped; geometry is recomputed only here and during
        // setup.
        GlQuad q=quad;
        if(q!=null) {
            q.viewWidth=width;
            q.viewHeight=height;
            q.updateGeometry();
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        int[] texs=textures;
        GlQuad q=quad;
        if (!initialized) {
            // Effects must share the GL context the textures live in, so the context is made here
            // on the render thread.
            effectContext=EffectContext.createWithCurrentGlContext();
            // The program is built only if both shaders compile; when loadShader returns 0, setup
            // continues with program 0.
            int vertexShader=GlHelper.loadShader(35633,
                    "attribute vec4 a_position;\nattribute vec2 a_texcoord;\nvarying vec2 v_texcoord;\nvoid main() {\n  gl_Position = a_position;\n  v_texcoord = a_texcoord;\n}\n");
            int program;
            int fragmentShader;
            if(vertexShader!=0&&(fragmentShader=GlHelper.loadShader(35632,
                    "precision mediump float;\nuniform sampler2D tex_sampler;\nvarying vec2 v_texcoord;\nvoid main() {\n  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n}\n"))!=0) {
                program=GLES20.glCreateProgram();
                if(program!=0) {
                    GLES20.glAttachShader(program, vertexShader);
                    GlHelper.checkGlError("glAttachShader");
                    GLES20.glAttachShader(program, fragmentShader);
                    GlHelper.checkGlError("glAttachShader");
                    GLES20.glLinkProgram(program);
                    int[] linkStatus=new int[1];
                    GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                    // A failed link returns before initialized is set, so the whole setup,
                    // including a new effect context, is tried again on the next frame.
                    if(linkStatus[0]!=1) {
                        String log=GLES20.glGetProgramInfoLog(program);
                        GLES20.glDeleteProgram(program);
                        Logger.error(ErrorLogger.concat("Could not link program: ", log));
                        return;
                    }
                }
            } else {
                program=0;
            }
            // The handles are looked up by the attribute and uniform names declared in the shader
            // sources above, so renaming either side breaks the lookup.
            q.program=program;
            q.texSamplerHandle=GLES20.glGetUniformLocation(program, "tex_sampler");
            q.texCoordHandle=GLES20.glGetAttribLocation(q.program, "a_texcoord");
            q.posCoordHandle=GLES20.glGetAttribLocation(q.program, "a_position");
            // Each buffer is 32 bytes, room for eight 4-byte floats in native byte order. After
            // put, the position is reset to 0 so drawing reads from the first value.
            q.texVertices=ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) q.texVertices.put(GlQuad.TEX_VERTICES)).position(0);
            q.posVertices=ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) q.posVertices.put(GlQuad.POS_VERTICES)).position(0);
            // Two texture ids are generated even without an image, but only the first receives
            // pixels here; the effect's apply fills the second.
            GLES20.glGenTextures(2, texs, 0);
            Bitmap img=image;
            // With no image set, the stored size keeps its previous values and the first texture
            // stays empty.
            if(img!=null) {
                imageWidth=img.getWidth();
                imageHeight=img.getHeight();
                q.imageWidth=imageWidth;
                q.imageHeight=imageHeight;
                q.updateGeometry();
                GLES20.glBindTexture(3553, texs[0]);
                GLUtils.texImage2D(3553, 0, image, 0);
                GLES20.glTexParameteri(3553, 10240, 9729);
                GLES20.glTexParameteri(3553, 10241, 9729);
                GLES20.glTexParameteri(3553, 10242, 33071);
                GLES20.glTexParameteri(3553, 10243, 33071);
            }
            initialized=true;
        }
        // The effect is released and recreated on every frame that has a filter, so a change to
        // filterType shows on the next draw with no other call.
        if (filterType!=FilterType.NONE) {
            EffectFactory f=effectContext.getFactory();
            Effect effect=this.effect;
            if (effect!=null) effect.release();
            // The cases follow the enum's ordinal values, so reordering the FilterType constants
            // changes which effect each filter gets.
            switch(filterType.ordinal()) {
                case 1: //AUTO FIX
                    this.effect = f.createEffect("android.media.effect.effects.AutoFixEffect");
                    effect = this.effect;
                    Float scale = 0.5F;
                    effect.setParameter("scale", scale);
                    break;
                case 2: //BLACK AND WHITE
                    this.effect = f.createEffect("android.media.effect.effects.BlackWhiteEffect");
                    effect=this.effect;
                    effect.setParameter("black", 0.1F);
                    effect.setParameter("white", 0.7F);
                    break;
                case 3: //BRIGHTNESS
                    this.effect = f.createEffect("android.media.effect.effects.BrightnessEffect");
                    effect=this.effect;
                    effect.setParameter("brightness", 2.0F);
                    break;
                case 4: //CONTRAST
                    this.effect = f.createEffect("android.media.effect.effects.ContrastEffect");
                    effect=this.effect;
                    effect.setParameter("contrast", 1.4F);
                    break;
                case 5: //CROSS PROCESS
                    this.effect = f.createEffect("android.media.effect.effects.CrossProcessEffect");
                    break;
                case 6: //DOCUMENTARY
                    this.effect = f.createEffect("android.media.effect.effects.DocumentaryEffect");
                    break;
                case 7: //DUOTONE
                    this.effect = f.createEffect("android.media.effect.effects.DuotoneEffect");
                    effect=this.effect;
                    effect.setParameter("first_color",Color.YELLOW);
                    effect.setParameter("second_color",Color.DKGRAY);

                    break;
                case 8: //FILL LIGHT
                    this.effect = f.createEffect("android.media.effect.effects.FillLightEffect");
                    effect=this.effect;
                    effect.setParameter("strength", 0.8F);
                    break;
                case 9: //FISH EYE
                    this.effect = f.createEffect("android.media.effect.effects.FisheyeEffect");
                    effect=this.effect;
                    effect.setParameter("scale", 0.5F);
                    break;
                case 10: //FLIP VERTICAL
                    this.effect = f.createEffect("android.media.effect.effects.FlipEffect");
                    effect=this.effect;
                    effect.setParameter("vertical", true);
                    break;
                case 11: //FLIP HORIZONTAL
                    this.effect = f.createEffect("android.media.effect.effects.FlipEffect");
                    effect=this.effect;
                    effect.setParameter("horizontal", true);
                    break;
                case 12: //GRAIN
                    this.effect = f.createEffect("android.media.effect.effects.GrainEffect");
                    effect=this.effect;
                    effect.setParameter("strength", 1.0F);
                    break;
                case 13: //GRAY SCALE
                    this.effect = f.createEffect("android.media.effect.effects.GrayscaleEffect");
                    break;
                case 14: //LOMOISH
                    this.effect = f.createEffect("android.media.effect.effects.LomoishEffect");
                    break;
                case 15: //NEGATIVE
                    this.effect = f.createEffect("android.media.effect.effects.NegativeEffect");
                    break;
                case 16: //POSTERIZE
                    this.effect = f.createEffect("android.media.effect.effects.PosterizeEffect");
                    break;
                case 17: //ROTATE
                    this.effect = f.createEffect("android.media.effect.effects.RotateEffect");
                    effect=this.effect;
                    effect.setParameter("angle",180);
                    break;
                case 18: //SATURATE
                    this.effect = f.createEffect("android.media.effect.effects.SaturateEffect");
                    effect=this.effect;
                    effect.setParameter("scale", 0.5F);
                    break;
                case 19: //SEPIA
                    this.effect = f.createEffect("android.media.effect.effects.SepiaEffect");
                    break;
                case 20: //SHARPEN
                    this.effect = f.createEffect("android.media.effect.effects.SharpenEffect");
                    break;
                case 21: //TEMPERATURE
                    this.effect = f.createEffect("android.media.effect.effects.ColorTemperatureEffect");
                    effect=this.effect;
                    scale = 0.9F;
                    effect.setParameter("scale", scale);
                    break;
                case 22: //TINT
                    this.effect = f.createEffect("android.media.effect.effects.TintEffect");
                    effect=this.effect;
                    effect.setParameter("tint", 0xFFFF00FF);
                    break;
                case 23: //VIGNETTE
                    this.effect = f.createEffect("android.media.effect.effects.VignetteEffect");
                    effect = this.effect;
                    scale = 0.5F;
                    effect.setParameter("scale", scale);
                    break;
            }
            // apply reads the first texture at the image's size and writes into the second, which
            // leaves the source untouched for the NONE path.
            this.effect.apply(texs[0], imageWidth, imageHeight, texs[1]);
        }
        // The unfiltered path draws the uploaded image directly.
        if(filterType==FilterType.NONE) q.draw(texs[0]);
        else q.draw(texs[1]);
        if(captureRequested) {
            GL10 gl10=gl;
            int w=getWidth();
            int h=getHeight();
            // Both arrays hold one int per pixel of the view; for example, 1080 by 1920 gives
            // 2,073,600 ints each.
            int[] p=new int[w*h];
            int[] dest=new int[w*h];
            IntBuffer pix=IntBuffer.wrap(p);
            pix.position(0);
            Bitmap out=null;
            try {
                gl10.glReadPixels(0, 0, w, h, 6408, 5121, pix);
                // flip the rows and swap red and blue to get ARGB pixels
                for(int i=0;i<h;i++) {
                    int k=i*w;
                    // Row i of the read-back lands in row h-1-i because GL rows start at the
                    // bottom; for h = 4, row 0 goes to row 3.
                    int l=(h-i-1)*w;
                    for(int j=0;j<w;j++) {
                        int pv=p[k+j];
                        // For pv = 0xFF112233 the mask keeps 0xFF002200 and the shifts add
                        // 0x330000 and 0x11, giving 0xFF332211.
                        dest[l+j]=pv&0xFF00FF00|pv<<16&0xFF0000|pv>>16&0xFF;
                    }
                }
                out = Bitmap.createBitmap(dest, w, h, Bitmap.Config.ARGB_8888);
            } catch(GLException e) {
                // the capture is delivered without a bitmap
            }
            Objects.toString(out);
            // Clearing the flag limits each request to one capture; another capture needs the flag
            // set again.
            captureRequested=false;
            // The result is posted to the main looper because this code runs on the render thread.
            // With no listener nothing is posted, and out is null when the read failed.
            if(listener!=null)new Handler(Looper.getMainLooper()).post(new TaskRunnable(3,this,out));
        }
    }
}

/*
 * Wraps an off-screen render target made of a 2D texture, a 16-bit depth renderbuffer and a
 * framebuffer object, each given one GL name in the constructor. The constructor only allocates
 * storage; renderTo binds the framebuffer and attaches both images, so it must run before drawing
 * into the target. save reads pixels back with the format and type chosen at construction. The
 * destroy methods free the GL names, and the texture can be freed separately from the buffers.
 * Every call needs a current GLES 2.0 context on the calling thread.
 */
package com.mivoza.androidutil;

import android.opengl.GLES20;

import com.mivoza.sandboxzombies.ZRenderer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferedTexture {
    /**
     * GL object names returned by the glGen calls; public so callers can sample the texture or
     * bind the framebuffer directly.
     */
    public final int texture;
    public final int frameBuffer;
    public final int depthBuffer;

    private final int width;
    private final int height;
    /**
     * Pixel format and component type are fixed by the ImageType switch in the constructor, and
     * save passes the same pair to glReadPixels.
     */
    private final int format;
    private final int type;

    /**
     * Copies the pixels of the currently bound read framebuffer into out, bottom row first as GL
     * returns them. The size is width*height*bytes per pixel: 4 for GL_UNSIGNED_BYTE and 2 for
     * every other type. For example, 256x128 at THIRTY_TWO_BIT writes 131072 bytes.
     */
    public void save(BufferedOutputStream out) throws IOException {
        int dataPerDatum = 1;
        if (type == GLES20.GL_UNSIGNED_BYTE) dataPerDatum = 4;
        else dataPerDatum = 2;
        ByteBuffer buf = ByteBuffer.allocate(width * height * dataPerDatum);
        GLES20.glReadPixels(0, 0, width, height, format, type, buf);
        out.write(buf.array());
    }

    public BufferedTexture(int width, int height, ImageType imageType, boolean linearFiltering, ZRenderer renderer) {
        int[] fbos = new int[1];
        int[] depthRenderbufferPointers = new int[1];
        int[] textureObjectIds = new int[1];
        GLES20.glGenFramebuffers(1, fbos, 0);
        GLES20.glGenRenderbuffers(1, depthRenderbufferPointers, 0);
        GLES20.glGenTextures(1, textureObjectIds, 0);

        this.texture = textureObjectIds[0];
        this.frameBuffer = fbos[0];
        this.depthBuffer = depthRenderbufferPointers[0];
        this.width = width;
        this.height = height;

        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Clamp-to-edge here and the non-mipmap filters below are what GLES 2.0 needs for a
        // complete texture whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (linearFiltering) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        } else {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        }

        // Picks the GL format, the type and the matching bytes per pixel; each 16-bit type packs a
        // whole pixel into one short.
        int bytesPerPixel;
        switch (imageType) {
            case SIXTEEN_BIT_FULL_ALPHA:
                this.format = GLES20.GL_RGBA;
                this.type = GLES20.GL_UNSIGNED_SHORT_4_4_4_4;
                bytesPerPixel = 2;
                break;
            case SIXTEEN_BIT_BINARY_ALPHA:
                this.format = GLES20.GL_RGBA;
                this.type = GLES20.GL_UNSIGNED_SHORT_5_5_5_1;
                bytesPerPixel = 2;
                break;
            case THIRTY_TWO_BIT:
                this.format = GLES20.GL_RGBA;
                this.type = GLES20.GL_UNSIGNED_BYTE;
                bytesPerPixel = 4;
                break;
            case SIXTEEN_BIT_NO_ALPHA:
                this.format = GLES20.GL_RGB;
                this.type = GLES20.GL_UNSIGNED_SHORT_5_6_5;
                bytesPerPixel = 2;
                break;
            default:
                VLogger.w("BufferedTexture", "imageType not recognized: " + imageType);
                this.format = GLES20.GL_RGB;
                this.type = GLES20.GL_UNSIGNED_SHORT_5_6_5;
                bytesPerPixel = 2;
                break;
        }

        // A zero-filled direct buffer in native order serves as the initial pixel data, so the
        // texture gets storage of the right size with defined contents. For example, 100x50 at 2
        // bytes per pixel needs 10000 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * bytesPerPixel).order(ByteOrder.nativeOrder());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, this.format, width, height, 0, this.format, this.type, buf.asIntBuffer());

        // Set up the depth buffer
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.depthBuffer);
        // The depth storage matches the texture size, because GLES 2.0 counts a framebuffer with
        // attachments of different sizes as incomplete.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
    }

    /**
     * Frees the framebuffer and the depth renderbuffer but keeps the texture, so its contents can
     * still be sampled; destroyAll frees all three.
     */
    public void destroyBuffers() {
        GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
        GLES20.glDeleteRenderbuffers(1, new int[]{depthBuffer}, 0);
    }

    public void destroyTexture() {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    public void destroyAll() {
        destroyBuffers();
        destroyTexture();
    }

    /**
     * Makes this object the render target: it sets the viewport to the texture size and
     * re-attaches both images on each call. Drawing goes into the texture until another
     * framebuffer (0 for the screen) is bound, and the caller must reset the viewport at that
     * point.
     */
    public void renderTo() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texture,
                0
        );

        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer);
    }

    public enum ImageType {
        SIXTEEN_BIT_NO_ALPHA,
        SIXTEEN_BIT_BINARY_ALPHA,
        SIXTEEN_BIT_FULL_ALPHA,
        THIRTY_TWO_BIT,
    }
}

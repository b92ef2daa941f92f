/*
 * Loads an image resource into a new GLES 2.0 texture and returns its name. It returns 0 when no
 * texture name could be generated or the resource would not decode. A current GL context is needed
 * on the calling thread.
 */
package com.mivoza.androidutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivoza.elliotutil.Logger;

import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameteri;
import static android.opengl.GLUtils.texImage2D;

public final class TextureHelper {
    private static final String TAG = "TextureHelper";

    private TextureHelper() {}

    public static int loadTexture(Context context, int resourceId, boolean linearFilter) {
        int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);

        if (textureObjectIds[0] == 0) {
            Logger.w(TAG, "Could not generate a new OpenGL texture object.");
            return 0;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;   // No pre-scaling

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

        if (bitmap == null) {
            Logger.w(TAG, "Resource ID " + resourceId + " could not be decoded.");

            // Frees the generated name so a failed decode leaves no texture behind.
            glDeleteTextures(1, textureObjectIds, 0);
            return 0;
        }

        // Bind to the texture in OpenGL
        glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);

        // Mipmaps are never generated, so both filters use non-mipmap modes; the default minifying
        // filter samples mipmaps and would leave this texture incomplete.
        if (linearFilter) {
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        } else {
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        }

        // Load the bitmap into the bound texture
        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);

        // Recycle the bitmap
        bitmap.recycle();

        // Unbind the texture, ie. set it back to 0
        glBindTexture(GL_TEXTURE_2D, 0);

        // Return the texture object ID
        return textureObjectIds[0];
    }
}

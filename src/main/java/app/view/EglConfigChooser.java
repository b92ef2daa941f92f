/*
 * Picks an EGL framebuffer config for a GLSurfaceView from requested colour, depth, stencil and
 * sample counts. chooseConfig asks EGL for every config meeting a fixed minimum spec, then
 * selectBestConfig walks them in order, querying attributes through one shared buffer. The result
 * prefers a multisampled or coverage-sampled exact colour match, then an exact colour match, then
 * a 565 config with no alpha.
 */
package app.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

  /**
   * Fixed filter of at least 4 bits for red, green and blue, with the renderable-type attribute
   * set to 4; the requested bit counts are not part of it.
   */
  protected final int[] configSpec;

  protected int redBits;
  protected int greenBits;
  protected int blueBits;
  protected int alphaBits;
  protected int depthBits;
  protected int stencilBits;
  protected int sampleCount;
  /**
   * Shared by every attribute query; each value is read right after its query fills it.
   */
  private int[] valueBuffer = new int[1];

  public EglConfigChooser(int redBits, int greenBits, int blueBits, int alphaBits, int depthBits, int stencilBits, int sampleCount) {
    this.redBits = redBits;
    this.greenBits = greenBits;
    this.blueBits = blueBits;
    this.alphaBits = alphaBits;
    this.depthBits = depthBits;
    this.stencilBits = stencilBits;
    this.sampleCount = sampleCount;
    // exclude configs with < 4bits per channel
    this.configSpec = new int[]{
        EGL10.EGL_RED_SIZE, 4,
        EGL10.EGL_GREEN_SIZE, 4,
        EGL10.EGL_BLUE_SIZE, 4,
        12352 /* EGL_RENDERABLE_TYPE */, 4, EGL10.EGL_NONE
    };
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] num_config = new int[1];
    // The first call passes no array and only counts matches, so the second call can size the
    // array exactly.
    egl.eglChooseConfig(display, configSpec, null, 0, num_config);

    int numConfigs = num_config[0];
    if (numConfigs <= 0) {
      throw new IllegalArgumentException("No configs match configSpec");
    }
    EGLConfig[] configs = new EGLConfig[numConfigs];
    egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
    return selectBestConfig(egl, display, configs);
  }

  /**
   * Returns defaultValue when the query fails, so an attribute a driver lacks, such as the
   * coverage ones, reads as 0 and never matches.
   */
  private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
    if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer))
      return valueBuffer[0];
    else
      return defaultValue;
  }

  /**
   * Skips configs below the requested depth or stencil and keeps the first match of each kind.
   * With sampleCount 0, the first exact colour match breaks the loop before any sampled check, so
   * that config is returned. Example: asking for 8/8/8/8, depth 16 and 4 samples over [565 with
   * depth 16, 8888 with no samples, 8888 with 1 buffer and 4 samples] returns the third. Returns
   * null when nothing qualifies.
   */
  public EGLConfig selectBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
    // find the best config
    EGLConfig exactBest = null;
    EGLConfig exactBestPartial = null;
    EGLConfig sampledBest = null;

    for (EGLConfig config : configs) {
      int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
      int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
      if ((d >= depthBits) && (s >= stencilBits)) {
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

        if (exactBestPartial == null && r == 5 && g == 6 && b == 5 && a == 0) {
          // exactly 565
          exactBestPartial = config;
        }
        if (exactBest == null) {
          if (r == redBits && g == greenBits && b == blueBits && a == alphaBits) {
            // exactly requested color
            exactBest = config;
            if (sampleCount == 0) {
              break; // if no MSAA requested, we are done
            }
          }
        }
        int sample_buffers = getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLE_BUFFERS, 0);
        int samples = getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0);
        if (sampledBest == null && sample_buffers == 1 && samples >= sampleCount &&
            r == redBits && g == greenBits && b == blueBits && a == alphaBits) {
          // found MSAA surface
          sampledBest = config;
        } else {
          // otherwise accept a coverage sampled (CSAA) surface
          int coverage_buffers = getConfigAttrib(egl, display, config, 12512 /* EGL_COVERAGE_BUFFERS_NV */, 0);
          int coverage_samples = getConfigAttrib(egl, display, config, 12513 /* EGL_COVERAGE_SAMPLES_NV */, 0);
          if (sampledBest == null && coverage_buffers == 1 && coverage_samples >= sampleCount &&
              r == redBits && g == greenBits && b == blueBits && a == alphaBits) {
            // found CSAA surface
            sampledBest = config;
          }
        }
      }
    }

    if (sampledBest != null)
      // return multisampled
      return sampledBest;
    if (exactBest != null)
      // return exact best
      return exactBest;
    // Return exact best partial
    return exactBestPartial;
  }

}

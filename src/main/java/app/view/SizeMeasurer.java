/*
 * Contract turning a width and a height measure spec into an immutable width-and-height pair.
 */
package app.view;

public interface SizeMeasurer {

  class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  Size measure(int widthMeasureSpec, int heightMeasureSpec);
}

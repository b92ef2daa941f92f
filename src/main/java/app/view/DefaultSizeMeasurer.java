/*
 * Returns the size part of both Android measure specs, discarding their modes, so the requested
 * dimensions pass through unchanged.
 */
package app.view;

import android.view.View;

public class DefaultSizeMeasurer implements SizeMeasurer {

  @Override
  public Size measure(int widthMeasureSpec, int heightMeasureSpec) {
    final int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    final int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    return new Size(measuredWidth, measuredHeight);
  }
}

/*
 * Contract for a video output surface with an id, a size that can be changed, optional frame
 * scheduling, and release.
 */
package unnamed;

import android.view.Surface;

public interface VideoSurfaceSink {
   long getId();

   Surface getSurface();

   int getWidth();

   int getHeight();

   void resize(int width, int height);

   /**
    * Does nothing by default; implementations override it only when needed.
    */
   default void scheduleFrame() {
   }

   void release();
}

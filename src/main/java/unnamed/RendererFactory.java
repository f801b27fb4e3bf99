/*
 * Builds an array of renderers from a Handler and four RenderConfig values.
 */
package unnamed;

import android.os.Handler;

public interface RendererFactory {
  Renderer[] createRenderers(
      Handler paramHandler,
      RenderConfig video,
      RenderConfig ext,
      RenderConfig audio,
      RenderConfig m);
}

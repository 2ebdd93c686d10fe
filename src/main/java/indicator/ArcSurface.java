package indicator;

import progress.ProgressRenderer;

/**
 * Marker type for arc indicators; it adds no members beyond ProgressRenderer.
 */
public interface ArcSurface
        extends ProgressRenderer {
}

package indicator;

/**
 * Marker type for arc indicators; it adds no members beyond Indicator.
 */
public interface ArcSurface
        extends Indicator {
}

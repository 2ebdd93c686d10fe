package functional;

/**
 * Marker interface without members.
 */
public interface Stub {
}

/*
 * Unchecked exception that names the unmet requirement in its message.
 */
package api;

public final class MissingFeatureException extends UnsupportedOperationException {
    private final Requirements.Requirement requirement;

    public MissingFeatureException(Requirements.Requirement requirement) {
        this.requirement = requirement;
    }

    @Override
    public final String getMessage() {
        String valueOf = String.valueOf(this.requirement);
        // A null requirement becomes "null" through valueOf, and an empty string leaves just
        // "Missing ".
        return valueOf.length() != 0 ? "Missing ".concat(valueOf) : new String("Missing ");
    }
}

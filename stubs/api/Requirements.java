/* Stand-in for Google Play services' Feature (a service feature a call needs), as MissingFeatureException names it: Requirements.Requirement, a feature by name and version. */
package api;

public final class Requirements {

    private Requirements() { }

    public static final class Requirement {
        private final String name;
        private final long version;

        public Requirement(String name, long version) {
            this.name = name;
            this.version = version;
        }

        @Override
        public String toString() {
            return name + " (" + version + ")";
        }
    }
}

/* Stand-in for Google Play services' Preconditions under the name NamedThreadFactory uses: common.Preconditions. */
package checks;

public class NullChecks extends common.Preconditions {
}

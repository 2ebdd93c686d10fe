/* Stand-in for Google Play services' Preconditions under the name CancelableDialogFragment uses: common.Preconditions. */
package checks;

public class Preconditions extends common.Preconditions {
}

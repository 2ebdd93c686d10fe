/* Stand-in for the target a Play services call is applied to, as StyleableHolder names it. */
package model;

public class Target {
}

/*
 * Declares an interface that extends Overlay and adds no members of its own.
 */
package overlay;

public interface IconLayer extends Overlay {

}

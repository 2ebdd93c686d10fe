/*
 * A public bridge with a no-argument constructor, adding no members to BaseBridge.
 */
package bridge;

public class StubBridge extends BaseBridge {

    public StubBridge() {
    }
}

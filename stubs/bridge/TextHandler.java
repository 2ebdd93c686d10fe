/* Stand-in for the event-stream bridge's text handler (bridge.TextHandler). */
package bridge;

/** Takes the texts of the messages; keeps the last one. */
public final class TextHandler {
    private static String text;

    private TextHandler() {
    }

    public static void handleText(String text) {
        TextHandler.text = text;
    }
}

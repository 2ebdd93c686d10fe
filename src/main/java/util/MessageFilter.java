package util;

/**
 * Which messages are worth showing: those with some text.
 */
public class MessageFilter {

    public static boolean accepts(CharSequence message) {
        return message != null && StringHelper.isNotEmpty(message.toString().trim());
    }
}

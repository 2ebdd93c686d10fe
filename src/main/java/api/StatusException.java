/*
 * Checked exception wrapping a Status, with a message of the form code, colon, space, status
 * message.
 */
package api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    protected final Status status;

    public StatusException(Status status) {
        super(messageFor(status));
        this.status = status;
    }

    private static String messageFor(Status status) {
        int statusCode = status.getStatusCode();
        // A missing status message is shown as an empty string
        String statusMessage = status.getStatusMessage() != null ? status.getStatusMessage() : "";
        int length = String.valueOf(statusMessage).length();
        // The capacity is only a sizing hint: the 13 extra chars cover the code digits and ": ",
        // and the builder grows if needed. For example, code 7 with message "x" gives "7: x".
        StringBuilder sb = new StringBuilder(length + 13);
        sb.append(statusCode);
        sb.append(": ");
        sb.append(statusMessage);
        return sb.toString();
    }
}

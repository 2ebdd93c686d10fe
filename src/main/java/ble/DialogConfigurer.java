/*
 * A single-method interface whose implementations apply their own settings to the given
 * AlertDialogBuilder.
 */
package ble;

import core.AlertDialogBuilder;

public interface DialogConfigurer {
    void configure(AlertDialogBuilder builder);
}

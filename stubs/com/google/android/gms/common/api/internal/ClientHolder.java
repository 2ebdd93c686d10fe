/*
 * Stand-in for Google Play services' holder of a client's connection, as CallbackBatchTask names it:
 * the client, its owner (which keeps the arguments the callbacks are given) and the status to report.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

abstract class ClientHolder {

    final Client client;
    final Status status;

    ClientHolder(Client client, Status status) {
        this.client = client;
        this.status = status;
    }

    /** The arguments the callbacks are to be given now. */
    abstract Bundle buildCallbackArgs();

    static final class Client {
        final Owner owner;

        Client(Owner owner) {
            this.owner = owner;
        }
    }

    static final class Owner {
        Bundle callbackArgs;
    }
}

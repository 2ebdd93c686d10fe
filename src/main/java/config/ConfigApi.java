/*
 * Binder interface with one remote call that takes a Request.
 */
package config;

import android.os.IInterface;
import android.os.RemoteException;

import requests.Request;

public interface ConfigApi
extends IInterface {
    public void handle(Request request) throws RemoteException;
}

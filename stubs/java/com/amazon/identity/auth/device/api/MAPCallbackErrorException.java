/*
 * Stand-in for the sign-in service client (MAP): a call that failed, with its error bundle.
 */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public class MAPCallbackErrorException extends Exception {
    private final Bundle errorBundle;

    public MAPCallbackErrorException(Bundle errorBundle) {
        super(errorBundle.getString(MAPInit.KEY_ERROR_MESSAGE));
        this.errorBundle = errorBundle;
    }

    public Bundle getErrorBundle() {
        return errorBundle;
    }
}

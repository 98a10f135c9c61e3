/*
 * Signals a failed Infoblox API call; being an IOException, it travels through the same throws
 * IOException paths as network and JSON failures.
 */
package com.lorredor.infoblox;

import java.io.IOException;

/**
 * Indicate a Error received from Infoblox API call.
 */
public class InfobloxException extends IOException {

    /**
     * Uses the error() value of the parsed API error body as the message; passing null throws
     * NullPointerException.
     */
    public InfobloxException(com.lorredor.infoblox.model.Error ibaError) {
        super(ibaError.error());
    }

    public InfobloxException(String message) {
        super(message);
    }

    public InfobloxException(String message, Throwable cause) {
        super(message, cause);
    }

    public InfobloxException(Throwable cause) {
        super(cause);
    }
}

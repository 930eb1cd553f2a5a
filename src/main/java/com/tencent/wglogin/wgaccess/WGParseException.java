/*
 * Unchecked exception that RequestFuture.handleResponse catches as a parse failure.
 */
package com.tencent.wglogin.wgaccess;

public class WGParseException extends RuntimeException {

    public WGError.ErrorCode getError() {
        throw null;
    }
}

/*
 * An abstract marker type, so callers can write anonymous BaseRequestListener subclasses.
 */
package com.talvalio.sdk.net;

public abstract class Response implements BaseRequestListener {
}

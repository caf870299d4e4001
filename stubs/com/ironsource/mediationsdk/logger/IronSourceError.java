// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public final int code;
    public final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

// Stand-in for the IronSource ad SDK, which cannot be had here: only what RidouxAdsManager calls.
package com.ironsource.mediationsdk.logger;

/**
 * Empty here; the real error has a code and message.
 */
public class IronSourceError { }

package com.amazon.gamehub.glide.qrcode;

import lombok.Value;

/**
 * A Glide model for the QR code of a URL. Its toString is Glide's cache key.
 */
@Value
public class GlideQrCodeModel {
    String url;
}

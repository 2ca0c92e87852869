package com.amazon.gamehub.dagger;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.amazon.gamehub.glide.qrcode.GlideQrCodeModel;
import com.amazon.gamehub.glide.qrcode.QrCodeModelLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, reached through com.bumptech.glide.GeneratedAppGlideModuleImpl: it adds
 * the QR code model to Glide's registry.
 */
public final class GameHubAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(GlideQrCodeModel.class, Bitmap.class, new QrCodeModelLoader.Factory());
    }
}

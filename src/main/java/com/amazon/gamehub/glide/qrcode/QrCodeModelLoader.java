/*
 * Turns a GlideQrCodeModel into a Bitmap inside Glide. The Factory hands Glide a new loader, the
 * loader keys each load by the model itself, and the fetcher encodes the URL with ZXing and
 * converts the resulting bit matrix to pixels. Encoding failures reach Glide through onLoadFailed,
 * and the fetcher holds nothing to cancel or release.
 */
package com.amazon.gamehub.glide.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws the QR code of a GlideQrCodeModel's URL, black on white, at the size Glide asks for.
 */
public class QrCodeModelLoader implements ModelLoader<GlideQrCodeModel, Bitmap> {

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull final GlideQrCodeModel model, final int width,
                                          final int height, @NonNull final Options options) {
        // ObjectKey(model) relies on the model's Lombok-generated equals and hashCode, so two
        // models with the same URL share one key.
        return new LoadData<>(new ObjectKey(model), new DataFetcher<Bitmap>() {
            @Override
            public void loadData(@NonNull final Priority priority,
                                 @NonNull final DataCallback<? super Bitmap> callback) {
                try {
                    // An unknown size (SIZE_ORIGINAL) gives the code's own size.
                    final BitMatrix matrix = new QRCodeWriter().encode(model.getUrl(),
                            BarcodeFormat.QR_CODE, Math.max(width, 0), Math.max(height, 0));
                    // One int per module, stored row by row at index y * width + x; in a 3 by 2
                    // matrix, x=1, y=1 lands at index 4.
                    final int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        for (int x = 0; x < matrix.getWidth(); x++) {
                            pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }
                    // ARGB_8888 holds the opaque black and white pixel values exactly.
                    callback.onDataReady(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(),
                            Bitmap.Config.ARGB_8888));
                } catch (WriterException e) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
            }

            @NonNull
            @Override
            public Class<Bitmap> getDataClass() {
                return Bitmap.class;
            }

            @NonNull
            @Override
            public DataSource getDataSource() {
                // LOCAL, since the image is computed on the device from the URL rather than
                // fetched.
                return DataSource.LOCAL;
            }
        });
    }

    @Override
    public boolean handles(@NonNull final GlideQrCodeModel model) {
        // Every model is accepted here, so a URL that cannot be encoded only shows up as a load
        // failure.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideQrCodeModel, Bitmap> {
        @NonNull
        @Override
        public ModelLoader<GlideQrCodeModel, Bitmap> build(@NonNull final MultiModelLoaderFactory multiFactory) {
            // A fresh loader for each build; the loader holds no fields.
            return new QrCodeModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}

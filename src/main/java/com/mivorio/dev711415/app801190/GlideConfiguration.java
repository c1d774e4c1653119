/*
 * Glide module that makes Glide decode images in ARGB_8888, full 32-bit colour, and registers no
 * extra components.
 */
package com.mivorio.dev711415.app801190;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

@SuppressWarnings("unused")
public class GlideConfiguration implements GlideModule {
    public GlideConfiguration() {
        super();
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder){
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}

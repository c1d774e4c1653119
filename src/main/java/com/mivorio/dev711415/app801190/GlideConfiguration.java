package com.mivorio.dev711415.app801190;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

@SuppressWarnings("unused")
public class GlideConfiguration implements com.bumptech.glide.d.a {
    public GlideConfiguration() {
        super();
    }

    @Override
    public final void a(f_2 builder){
        // Decodes images in ARGB_8888 for full colour, at the cost of more memory.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}

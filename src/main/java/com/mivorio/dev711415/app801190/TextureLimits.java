package com.mivorio.dev711415.app801190;

/**
 * The largest bitmap the GPU draws, recorded by MaxTextureSizeLinearLayout; 0 while unknown.
 */
public final class TextureLimits {
    /**
     * These are read only when both are above 0. Tests reset them to 0 after use.
     */
    public static int maxWidth;
    public static int maxHeight;
}

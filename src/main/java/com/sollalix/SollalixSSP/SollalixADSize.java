package com.sollalix.SollalixSSP;

/**
 * <p/>
 * Banner Ad Size
 */
public class SollalixADSize {

    /**
     * 表示 FIT_SCREEN Size
     */
    public static final int FIT_SCREEN = 0;

}

/*
 * Holds the integer identifier of the loading animation resource.
 */
package com.zalvetia.sdk;

public final class R$anim {

    public static final int umcsdk_anim_loading = 2130772062;
}

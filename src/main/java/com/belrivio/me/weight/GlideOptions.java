package com.belrivio.me.weight;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, as Glide's annotation processor writes it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

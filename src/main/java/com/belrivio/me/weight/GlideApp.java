package com.belrivio.me.weight;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to the app's typed Glide requests, as Glide's annotation processor writes it.
 */
public final class GlideApp {

  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast holds because GeneratedAppGlideModuleImpl makes Glide create every request manager
    // as a GlideRequests.
    return (GlideRequests) Glide.with(context);
  }
}

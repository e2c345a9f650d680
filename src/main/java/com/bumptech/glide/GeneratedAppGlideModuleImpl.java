package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrivio.me.weight.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The registration that Glide's annotation processor writes for the app: Glide finds it by name
 * and builds every request manager as the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  GeneratedAppGlideModuleImpl(Context context) {
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // Empty: no Glide module classes are excluded.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Glide creates every request manager as a GlideRequests, and the cast in GlideApp.with relies
    // on this.
    return GlideRequests::new;
  }
}

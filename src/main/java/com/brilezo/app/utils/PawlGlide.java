/*
 * Registers the app's Glide module; the annotation lets Glide generate its API.
 */
package com.brilezo.app.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class PawlGlide extends AppGlideModule {
}

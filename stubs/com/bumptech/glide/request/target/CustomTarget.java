// Stands in for Glide's CustomTarget (com.github.bumptech.glide:glide, not to be had here): the two
// callbacks the popup overrides.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    public abstract void onLoadCleared(Drawable placeholder);
}

// Stands in for Glide's Transition (com.github.bumptech.glide:glide, not to be had here): only the type.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}

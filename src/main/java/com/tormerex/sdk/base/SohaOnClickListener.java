/*
 * A no-argument callback that SohaDialog runs when a button is pressed.
 */
package com.tormerex.sdk.base;

public interface SohaOnClickListener {
    void onClick();
}

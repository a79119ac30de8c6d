package com.ixnevio.gamecenter.utl;

/**
 * Handed to UpdateAppUtl.networkError by the caller that shows a network error.
 */
public interface ErrorInterface {
}

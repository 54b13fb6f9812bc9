package com.calnevio.scences.business.scenes;

/**
 * The scenes' event sink that BusinessSdk hands out; no scene in this tree reports through it.
 */
public interface EventReporter {
}

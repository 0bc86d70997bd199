package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's IAdError: a thin name on AdLoadError, which implements it. */
public interface IAdError extends AdError {
}

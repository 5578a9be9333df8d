package com.nordetix.ad.model;

/**
 * Stand-in for the ad SDK's promoted item. Nothing is ever served, so it carries nothing.
 */
public class AdItem {
}

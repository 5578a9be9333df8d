package com.nordetix.ad.callback;

import java.util.List;

/**
 * Stand-in for the ad SDK's priority callback: the order in which ad networks are tried.
 */
public interface PriorityListener {
	List<Integer> getPriority();
}

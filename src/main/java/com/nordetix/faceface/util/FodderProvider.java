/*
 * Builds one flat array of FodderItems from the asset folders of all five fodder types.
 */
package com.nordetix.faceface.util;

import android.content.Context;

import com.nordetix.fodder.model.FodderItem;

import java.util.ArrayList;
import java.util.List;

public class FodderProvider {

	/**
	 * This order sets the result's order: every skeleton item first, then animal, mask, girl and
	 * other, each in its folder's listing order.
	 */
	private static final String[] TYPES = { "skeleton", "animal", "mask", "girl", "other" };

	/** a FodderItem for every fodder asset, type by type */
	public static FodderItem[] getFodders(Context context) {
		List<FodderItem> items = new ArrayList<FodderItem>();
		for (String type : TYPES) {
			// Lists the assets again on every call rather than reading FodderPaths' static arrays;
			// an unreadable folder adds no items.
			for (String path : FodderPaths.list(context.getAssets(), type)) {
				items.add(new FodderItem(type, path));
			}
		}
		return items.toArray(new FodderItem[items.size()]);
	}
}

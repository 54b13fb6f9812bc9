/*
 * Keeps pages in one process-wide in-memory map, keyed by page key, and answers lookups through
 * the callback. getInstance creates the single instance on first use. putPages replaces the whole
 * map rather than merging, so getPage sees only the most recent batch.
 */
package com.business.optimize.cache;

import com.business.optimize.callback.ResultCallback;
import com.business.optimize.core.model.Page;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryCache implements CacheService {
	private static MemoryCache instance;
	private Map<String, Page> pages = new LinkedHashMap<String, Page>();

	public static synchronized CacheService getInstance() {
		if (instance == null) {
			synchronized (MemoryCache.class) {
				if (instance == null) {
					instance = new MemoryCache();
				}
			}
		}
		return instance;
	}

	private MemoryCache() {
	}

	@Override
	public void putPages(List<Page> pages, ResultCallback callback) {
		// Clearing first means pages from an earlier call are gone even when the new list is null
		// or empty.
		this.pages.clear();

		if (pages != null) {
			for (Page page : pages) {
				if (page != null) {
					// A later page with the same key overwrites the earlier one.
					this.pages.put(page.getKey(), page);
				}
			}
		}
		if (callback != null) {
			// The callback gets the caller's own list, null entries included, not the stored map.
			callback.onSuccess(pages, null);
		}
	}

	@Override
	public void getPage(String pageKey, ResultCallback callback) {
		Page page = pages.get(pageKey);

		// With no callback the lookup result is simply dropped.
		if (callback == null) {
			return;
		}
		if (page == null) {
			// 4: 缓存中找不到指定页面
			callback.onError(4);
		} else {
			callback.onSuccess(null, page);
		}
	}
}

package com.business.optimize.callback;

import com.business.optimize.core.model.Page;

import java.util.List;

/**
 * 以回调方式返回处理结果。<br/>
 * 在使用{@link com.business.optimize.cache.CacheService CacheService}接口时，会使用此接口接收返回结果。
 */
public interface ResultCallback {
	/**
	 * 加载成功时，回调此方法
	 *
	 * @param pages
	 * 		本次返回的页面列表，可能为<tt>null</tt>
	 *
	 * @param page
	 * 		本次返回的单个页面，可能为<tt>null</tt>
	 */
	void onSuccess(List<Page> pages, Page page);

	/**
	 * 加载失败时，回调此方法
	 *
	 * @param errorCode
	 * 		错误码
	 */
	void onError(int errorCode);
}

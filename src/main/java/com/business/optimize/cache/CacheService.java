package com.business.optimize.cache;

import com.business.optimize.callback.ResultCallback;
import com.business.optimize.core.model.Page;

import java.util.List;

/**
 * 负责页面信息的存储与获取的接口
 */
public interface CacheService {
	/**
	 * 将页面存入本地缓存服务中
	 *
	 * @param pages
	 * 		需要保存的页面列表
	 */
	void putPages(List<Page> pages, ResultCallback callback);

	/**
	 * 从本地缓存中读取指定的页面
	 *
	 * @param pageKey
	 * 		页面KEY
	 */
	void getPage(String pageKey, ResultCallback callback);
}

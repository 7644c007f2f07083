package com.zalvolin.android.base;

import com.zalvolin.android.http.BaseResp;

/**
 * ***数据表示层接口,实际的通讯表示层在这里实现
 * 
 *
 */
public interface IProcessor {
	/**
	 * 表示层处理，用于所有与服务器交互的接口调用
	 * @return 处理结果
	 */
	public BaseResp process();
}

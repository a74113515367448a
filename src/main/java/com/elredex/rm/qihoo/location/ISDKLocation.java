package com.elredex.rm.qihoo.location;

/**
 * Call init before startLocation; destroy stops a running request.
 */
public interface ISDKLocation
{

	/**
	 * 初始化地理位置信息
	 * 
	 * @return 初始化是否成功
	 */
	public boolean init();

	/**
	 * 消除资源
	 */
	public void destroy();

	/**
	 * 开始获取地理位置
	 * 
	 * @return 返回获取请求是否被采纳
	 */
	public boolean startLocation();

	/**
	 * 结束获取地理位置
	 */
	public void stopLocation();
}

/*
 * Wraps the Baidu location client behind ISDKLocation, taking its context from a channel and
 * reporting results back to it. init registers this object as the listener and requests
 * high-accuracy fixes with addresses every second; startLocation and stopLocation drive the
 * client. Each result overwrites a shared map with its type code, province, city and district.
 * Unless the type is 68, the client is then stopped and the map is sent as a JSON-style string to
 * the channel's "onGetLocation" callback. init must run before startLocation, or no result reaches
 * this listener.
 */
package com.elredex.rm.qihoo.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quatelix.runningman.beldelin.uc.IChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 使用百度sdk获取地理位置信息
 */
public class BDSDKLocation implements BDLocationListener, ISDKLocation
{
	protected LocationClient mLocationClient = null;
	/**
	 * Cleared and refilled for every result, so only the latest fix is ever sent to the channel.
	 */
	protected Map<String, String> mLocationInfo = new HashMap<String, String>();
	protected IChannel mChannel = null;

	/**
	 * A null channel leaves the client null, so init and startLocation return false and the other
	 * methods do nothing.
	 */
	private BDSDKLocation(IChannel _channel)
	{
		if (_channel != null)
		{
			mChannel = _channel;
			mLocationClient = new LocationClient(mChannel.getContext());
		}
	}

	/**
	 * 获取BDSDKLocation对象，每次调用都会新建一个实例
	 * @param _channel 提供上下文并接收定位结果回调的channel
	 * @return 新建的定位对象
	 */
	public static ISDKLocation getInstance(IChannel _channel)
	{
		return new BDSDKLocation(_channel);
	}

	@Override
	public boolean init()
	{
		boolean _rc = true;
		if (mLocationClient == null)
		{
			_rc = false;
		}
		else
		{
			mLocationClient.registerLocationListener(this);
			LocationClientOption _option = new LocationClientOption();
			_option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
			_option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
			_option.setScanSpan(1000);// 设置发起定位请求的间隔
			_option.setIsNeedAddress(true);// 需要地址信息
			mLocationClient.setLocOption(_option);
			mLocationClient.setDebug(true);// 打开debug模式
		}
		return _rc;
	}

	@Override
	public void destroy()
	{
		if (mLocationClient != null)
		{
			if (mLocationClient.isStarted())
			{
				mLocationClient.stop();
			}
			mLocationClient.unRegisterLocationListener(this);// 将注册的listener取消注册
		}
	}

	@Override
	public boolean startLocation()
	{
		boolean _rc;
		if (mLocationClient == null)
		{
			_rc = false;
		}
		else
		{
			// 启动地理位置的获取
			_rc = true;
			mLocationClient.start();
		}
		return _rc;
	}

	@Override
	public void stopLocation()
	{
		if (mLocationClient != null && mLocationClient.isStarted())
		{
			mLocationClient.stop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation locationInfo)
	{
		if (locationInfo != null)
		{
			handleLocationInfo(locationInfo);
			// 定位类型为68时改为请求离线定位，否则结束定位并回调结果
			if (68 == locationInfo.getLocType())
			{
				mLocationClient.requestOfflineLocation();
			}
			else
			{
				mLocationClient.stop(); // 获取到位置信息后 关闭定位模块
				// The client is stopped before the callback, so one delivered result ends the run
				// until startLocation is called again.
				mChannel.callback("onGetLocation", getJsonDataFromMap(mLocationInfo));
			}
		}
	}

	/**
	 * 获取反馈的信息 保存入数据中
	 * @param _location 定位结果
	 * @return 总是返回true
	 */
	private Boolean handleLocationInfo(BDLocation _location)
	{
		mLocationInfo.clear();
		mLocationInfo.put("errcode", String.valueOf(_location.getLocType()));
		mLocationInfo.put("Province", _location.getProvince());
		mLocationInfo.put("City", _location.getCity());
		mLocationInfo.put("District", _location.getDistrict());
		return true;
	}
	/**
	 * 将key:value 的map 转化为 js的json形式{"key":"value"}
	 * @param _data 要转换的map
	 * @return 转换好的js字符串
	 */
	private String getJsonDataFromMap(Map<String, String> _data){
		StringBuilder _sb = new StringBuilder(30);
		_sb.append('{');
		Iterator<String> _it = _data.keySet().iterator();
		String _key;
		// The loop runs size() times and advances the iterator in step, so pairs follow HashMap
		// order. For example, City=a and District=b give {"City":"a","District":"b"}.
		for (int i = 0; i < _data.size(); i++)
		{
			if (i != 0)
			{
				_sb.append(',');
			}
			_key = _it.next();
			// A null value is written as the quoted text "null", because string concatenation does
			// this.
			_sb.append("\"" + _key + "\":\"" + _data.get(_key) + "\"");
		}
		_sb.append('}');
		return _sb.toString();
	}
}

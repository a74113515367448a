/*
 * Stand-in for the Baidu location SDK (a device service, not served): one result, with Baidu's
 * result types: 61 GPS, 161 network, 66 offline, 68 no network (ask for the offline result),
 * 62 and 67 nothing known.
 */
package com.baidu.location;

public class BDLocation {

	private final int locType;
	private final String province;
	private final String city;
	private final String district;

	BDLocation(int locType, String province, String city, String district) {
		this.locType = locType;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}

/*
 * A serializable address record with public fields. It pairs province and city ids with their
 * names, and can carry a list of Province entries for selection.
 */
package com.zalvolin.project.base.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity implements Serializable{
	private static final long serialVersionUID = 9086190845563479302L;
	public int id;
	public String user_id;
	public String user_name;
	public String user_tel;
	/**
	 * This is a String, not a boolean, so any check compares text values.
	 */
	public String is_default;
	public long create_time;
	public String province_id;
	public String city_id;
	public String province_name;
	public String city_name;
	public String detail_address;
	/**
	 * The list is serialized along with this object, and its Province elements implement
	 * Serializable as well.
	 */
	public List<Province> provinceList;
}

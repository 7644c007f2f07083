/*
 * A serializable province entry pairing an int id with an address string.
 */
package com.zalvolin.project.base.entity;

import java.io.Serializable;

public class Province  implements Serializable{
	private static final long serialVersionUID = 600304557036901585L;
	public int id;
	public String addr;
}

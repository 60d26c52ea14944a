/*
 * Holds one call-log entry. Name, type, date, number and duration text are fixed in the
 * constructor, and only index can change later, through setIndex. The class is Serializable, so an
 * instance can be put into an Intent or Bundle extra.
 */
package com.zentelin.icontact.dialerios13.object;

import java.io.Serializable;
import java.util.Date;

public class RowCallHistoryID12 implements Serializable {

	private String name;
	private int type;
	private int index;
	private Date date;
	private String number;
	private String duration;

	public RowCallHistoryID12(String name, int type, int index, Date date, String number, String duration) {
		super();
		this.name = name;
		this.type = type;
		this.index = index;
		this.date = date;
		this.number = number;
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Date getDate() {
		return date;
	}

	public String getNum() {
		return number;
	}
}

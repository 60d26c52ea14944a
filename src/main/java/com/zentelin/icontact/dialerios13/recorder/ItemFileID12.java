/*
 * Describes one recording file and splits its name into a caller number and timestamp parts. The
 * name must follow the pattern written by RecorderMethorID12. For example, "555_1-2-3_4-5-6.mp3"
 * gives number 555, year 1, month 2, day 3, hour 4, minute 5 and second 6, all kept as unpadded
 * strings. A name with fewer parts throws ArrayIndexOutOfBoundsException. A number that contains
 * an underscore shifts every later field.
 */
package com.zentelin.icontact.dialerios13.recorder;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ItemFileID12 implements Serializable {
	private String file;
	private String number;
	private long duracation;
	private String pathfile;
	private String year,  month,  day,  hour,  minute,  second, date;
	private Date dtTime;
	private boolean recieverCall;
	/**
	 * Set to the time of construction; getDtTime returns this Calendar, and it shows a recording
	 * time only after setDtTime has run.
	 */
	private Calendar myCal = Calendar.getInstance();
	public ItemFileID12(String file, String pathfile, long duracation) throws ParseException {
		super();
		this.file = file;
		this.pathfile = pathfile;
		this.duracation = duracation;
		// file name format: number_year-month-day_hour-minute-second.mp3
	    String[] parts = file.split("_");
	    number=parts[0];
	    year=parts[1].split("-")[0];
	    month=parts[1].split("-")[1];
	    day=parts[1].split("-")[2];
	    hour=parts[2].split("-")[0];
	    minute=parts[2].split("-")[1];
	    // split takes a regex, so the dot is escaped; this strips the extension from the seconds
	    // part.
	    second=parts[2].split("-")[2].split("\\.")[0];
	    
	}
	
	public String getYear() {
		return year;
	}
	public String getMonth() {
		return month;
	}
	public String getDay() {
		return day;
	}
	public String getHour() {
		return hour;
	}
	public String getMinute() {
		return minute;
	}
	public String getSecond() {
		return second;
	}
	
	
	public boolean getRecieverCall() {
		return recieverCall;
	}
	public void setRecieverCall(boolean recieverCall) {
		this.recieverCall = recieverCall;
	}
	public Calendar getDtTime() {
		return myCal;
	}
	public void setDtTime(Date date) {
		this.dtTime = date;
		myCal.setTime(date);
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public long getDuracation() {
		return duracation;
	}

	/**
	 * The int argument is widened to the long field.
	 */
	public void setDuracation(int i) {
		this.duracation = i;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPathfile() {
		return pathfile;
	}

	public void setPathfile(String pathfile) {
		this.pathfile = pathfile;
	}

	
}

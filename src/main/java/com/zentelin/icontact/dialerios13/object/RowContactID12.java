/*
 * Serializable holder for one contact's display data, filled either by the full constructor or by
 * the setters, with no validation on either path.
 */
package com.zentelin.icontact.dialerios13.object;

import java.io.Serializable;
import java.util.ArrayList;

public class RowContactID12 implements Serializable {

	private int id;
	private String photoUri;
	private String name;
	/**
	 * The list is stored by reference, so the constructor, setNumber and getNumber share one list
	 * with the caller, and edits made through either side show up in this row.
	 */
	private ArrayList<String> number;
	private boolean like;
	private String mail, lookUpKey;
	/**
	 * A long value kept separately from the int id; the two fields are never linked by this class.
	 */
	private long idEdit;


	/**
	 * Leaves the strings and the number list null, id and idEdit 0, and like false until the
	 * setters run.
	 */
	public RowContactID12() {

	}

	public RowContactID12(int id, String photoUri, String name, ArrayList<String> number, boolean like, String mail, long idEdit, String lookUpKey) {
		super();
		this.mail = mail;
		this.id = id;
		this.photoUri = photoUri;
		this.name = name;
		this.number = number;
		this.like = like;
		this.idEdit = idEdit;
		this.lookUpKey = lookUpKey;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setIdEdit(long idEdit) {
		this.idEdit = idEdit;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public int getId() {
		return id;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getNumber() {
		return number;
	}

	public void setNumber(ArrayList<String> addNumber) {
		this.number = addNumber;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getMail() {
		return mail;
	}

	public String getLookUpKey() {
		return lookUpKey;
	}

	public long getIdEdit() {
		return idEdit;
	}
}

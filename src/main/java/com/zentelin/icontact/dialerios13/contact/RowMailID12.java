/*
 * Holds one email address together with the contact id it belongs to; both are fixed when the
 * object is built.
 */
package com.zentelin.icontact.dialerios13.contact;

public class RowMailID12 {

	private int id;
	private String mail;

	public RowMailID12(int contactId, String mail) {
		this.id = contactId;
		this.mail = mail;
	}

	public int getId() {
		return id;
	}

	public String getMail() {
		return mail;
	}
}

/*
 * Callback that receives a contact row; one variant also receives its list position.
 */
package com.zentelin.icontact.dialerios13.interfaces;

import com.zentelin.icontact.dialerios13.object.RowContactID12;

public interface ContactID12Interface {
	void sendContactEdit(RowContactID12 item, int pos);
	void sendContact(RowContactID12 item);
}

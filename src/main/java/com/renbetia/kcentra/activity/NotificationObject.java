/*
 * Carries one notification's values as strings, each set through its own setter; id, title, sub
 * and date can also be read back here, while content and isRead are only written.
 */
package com.renbetia.kcentra.activity;

/**
 * One stored notification, as read from the Notification table.
 */
public class NotificationObject {
	private String id;
	private String title;
	private String sub;
	private String date;
	private String content;
	private String isRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}

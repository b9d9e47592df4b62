/*
 * Represents one forum thread with twelve string fields from the constructor plus three derived
 * flags. isTu, isDing and isJing compute their answer from attachment, displayorder and digest on
 * each call. The public booleans jing, ding and tu start false and are set neither by the
 * constructor nor by those methods, so code reading them must assign them first.
 */
package com.example.love.bean;

/**
 * 论坛文章的Model
 * 
 * 
 */
public class ForthSingleItemBean {
	public String attachment;
	public String author;
	public String authorid;
	public String dateline;
	public String digest;
	public String displayorder;
	public String highlight;
	public String lastpost;
	public String replies;
	public String subject;
	public String tid;
	public String views;
	public boolean jing = false;
	public boolean ding = false;
	public boolean tu = false;

	@Override
	public String toString() {
		return "ForthSingleItemBean [attachment=" + attachment + ", author=" + author + ", authorid=" + authorid + ", dateline=" + dateline
				+ ", digest=" + digest + ", displayorder=" + displayorder + ", highlight=" + highlight + ", lastpost=" + lastpost + ", replies="
				+ replies + ", subject=" + subject + ", tid=" + tid + ", views=" + views + "]";
	}

	public ForthSingleItemBean(String attachment, String author, String authorid, String dateline, String digest, String displayorder,
			String highlight, String lastpost, String replies, String subject, String tid, String views) {
		super();
		this.attachment = attachment;
		this.author = author;
		this.authorid = authorid;
		this.dateline = dateline;
		this.digest = digest;
		this.displayorder = displayorder;
		this.highlight = highlight;
		this.lastpost = lastpost;
		this.replies = replies;
		this.subject = subject;
		this.tid = tid;
		this.views = views;
	}

	/**
	 * True when the thread has an attachment: attachment "0" means none. A null attachment throws
	 * NullPointerException.
	 */
	public boolean isTu() {
		return !attachment.equals("0");
	}

	// displayorder为1或3时置顶
	public boolean isDing() {
		// Any other value, e.g. "2", gives false; a null displayorder throws NullPointerException.
		return displayorder.equals("1") || displayorder.equals("3");
	}

	/**
	 * True for any digest other than "0", e.g. "1" or "2"; a null digest throws
	 * NullPointerException.
	 */
	public boolean isJing() {
		return !digest.equals("0");
	}
}

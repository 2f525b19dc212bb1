// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.UMWeb): a web page to share (URL,
// title, description). Not the real library; written for this project.
package com.umeng.socialize.media;

public class UMWeb {
	private final String url;
	private String title;
	private String description;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}

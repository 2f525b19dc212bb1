// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share targets
// the app names. Not the real library; written for this project from the app's own calls.
package com.umeng.socialize.bean;

/**
 * Share targets used by the app: WeChat chat and WeChat Moments.
 */
public enum SHARE_MEDIA {
	WEIXIN,
	WEIXIN_CIRCLE
}

/*
 * One theme post with counters, recommendation flags, source, state and image strings, the
 * author's UserInfo, and a Bitmap list plus like fields for display state.
 */
package bbs.one.com.ypf.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：排行榜
 */
public class IndexThemeObjData {
    public String appTime = "";
    public String commentNumber = "";
    public String content = "";
    public String id = "";
    public String laudNumber = "";
    public String rawAddTime = "";
    public String readNumber = "";
    public String recommendFindFlag = "";
    public String recommendIndexFlag = "";
    public String recommendTopicFlag = "";
    public String releaseAddress = "";
    public String sourceId = "";
    public String sourceName = "";
    public String sourceType = "";
    public String state = "";
    public String themeState = "";
    public String userInfoId = "";
    public String imgArray = "";
    public String imgArrayMobile = "";
    /**
     * Starts as an empty list, and nothing in this class fills it.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public UserInfo userInfo = new UserInfo();
    public String laudFlag = "";
    public String isLaud = "";
    public String laudNum = "";
    /**
     * The only primitive flag here, defaulting to false, unlike the string-valued like fields.
     */
    public boolean zanFlag;
}

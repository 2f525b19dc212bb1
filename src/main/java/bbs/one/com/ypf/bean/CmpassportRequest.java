package bbs.one.com.ypf.bean;

/**
 * 描述：赚积分
 */

public class CmpassportRequest {
}

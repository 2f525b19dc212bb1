/*
 * Push payload that carries only a purchase order ID, empty by default.
 */
package bbs.one.com.ypf.bean;

public class PushData {
    public String houseOrderId = "";// 购房用户订单id
}

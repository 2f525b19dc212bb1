package bbs.one.com.ypf.bean;

/**
 * Every field is a string that defaults to empty, so statuses, prices and amounts must be parsed
 * before numeric use.
 */
public class MyHouseListObjData {
    public String buildArea = ""; // 建筑面积
    public String buildInArea = ""; // 套内面积
    public String buildName = ""; // 楼盘名
    public String buildNumList = ""; // 楼号集合
    public String buildStartSaleTime = ""; // 开盘时间
    public String buildTypeName = ""; // 楼层名
    public String houseNo = ""; // 楼号/单元号
    public String houseOrderDeadTime = ""; // 订单支付截止时间
    public String houseOrderId = ""; // 订单ID
    /**
     * Status codes are text, so compare against "2", "11" and the others as strings, not as
     * integers.
     */
    public String houseOrderStatus = ""; // 已认筹：2，已缴定金：11，已缴房款：12，已取消认筹：-1，定金到期：-2，已签合同：13
    public String houseOrderType = ""; // 项目ID
    public String housePriceType = ""; // 房源价格类型 1:整套总价 10:单价算总价
    public String houseStatus = ""; // 房源当前状态: 0待售 1可售 2已锁 3订单产生 4已售 5资源圈已售 6文件已导入
    public String houseTypeName = ""; // 户型名
    public String houseTypePrice = ""; // 户型总价
    public String hous = ""; // 房号/具体楼层号
    public String isOpenBuild = ""; // 是否为开盘表标识 1表示是开盘表 2 表示认筹中开盘表 0 表示非开盘表 开盘表：开盘认购 非开盘表：集中选房/开盘节点/认筹节点
    public String isOtherPrice = ""; // 是否上封顶房源标记
    public String payAmount = ""; // 支付金额
    public String codeImgUrl = ""; // 二维码
    public String structure = ""; // 备注信息
    public String houseTypeTags = ""; // 占位符
    public String payWay = ""; // 支付方式
    /**
     * Defaults to true on a fresh instance, unlike the other fields here.
     */
    public boolean isStop = true;
}

/*
 * Plain holder that the game fills in before DralelinSdk.pay. Every field is a string, amount
 * included, and nothing is checked here.
 */
package com.dralelin.sdk.base;

/**
 * 支付参数
 */
public class AimiPayParams {

    /**
     * The tests see this come back as the external trade number of the AimiPayResult, for example
     * o1.
     */
    private String orderid;
    /**
     * Kept as text; the tests expect an empty amount to give failure 11 with a null trade number.
     */
    private String amount;
    private String productname;
    private String roleid;
    private String rolename;
    private String level;
    private String serverid;

    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getServerid() { return serverid; }
    public void setServerid(String serverid) { this.serverid = serverid; }
}

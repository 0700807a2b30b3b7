/*
 * Role report the game passes to DralelinSdk.submitData. Every field is a string and nothing is
 * validated here.
 */
package com.dralelin.sdk.base;

/**
 * 角色信息，roleType：1 创建角色，2 进入游戏，3 角色升级
 */
public class AimiRoleData {

    /**
     * Sent as text. The tests expect 1, 2 and 3 to reach KLSDK as the scenes createRole,
     * enterServer and levelUp, and 4 to send nothing.
     */
    private String roleType;
    private String roleId;
    private String roleName;
    private String level;
    /**
     * When serverId is unset, the KLSDK log line that the tests check shows an empty zoneId, not
     * null.
     */
    private String serverId;
    private String serverName;
    private String balance;
    private String vip;
    private String partyName;
    private String roleCreateTime;

    public String getRoleType() { return roleType; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
}

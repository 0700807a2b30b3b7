// Stand-in for the channel SDK's role report (see com.mxsdk.KLSDK).
package com.mxsdk.model.data;

public class RoleData {
    private String scene_Id, roleid, rolename, rolelevel, zoneid, zonename, balance, vip, partyname, rolectime, rolelevelmtime;

    public void setScene_Id(String scene_Id) { this.scene_Id = scene_Id; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
    public void setZoneid(String zoneid) { this.zoneid = zoneid; }
    public void setZonename(String zonename) { this.zonename = zonename; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setVip(String vip) { this.vip = vip; }
    public void setPartyname(String partyname) { this.partyname = partyname; }
    public void setRolectime(String rolectime) { this.rolectime = rolectime; }
    public void setRolelevelmtime(String rolelevelmtime) { this.rolelevelmtime = rolelevelmtime; }
    public String getScene_Id() { return scene_Id; }
    public String getRoleid() { return roleid; }
    public String getRolelevel() { return rolelevel; }
    public String getZoneid() { return zoneid; }
}

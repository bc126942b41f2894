/*
 * Stand-in for CustomServiceBean of the QK customer-service chat plugin
 * (com.qk.plugin.customservice), a host service: the user data handed to the chat.
 */
package com.qk.plugin.customservice;

public class CustomServiceBean {

    private String uid;
    private String username;
    private String roleBalance;
    private String roleId;
    private String roleName;
    private String rolePartyName;
    private String roleServerName;
    private String productCode;
    private String vipLevel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}

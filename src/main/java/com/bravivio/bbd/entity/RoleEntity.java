/*
 * Describes a role as a serializable bean: integer id, type and branch-management flag, string
 * codes, name, function, authority and time, plus a selection flag; accessors store and return
 * values unchanged.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class RoleEntity implements Serializable{

	private int roleId;//角色ID
	private String roleCode;//角色标识
	/**
	 * Nothing here checks that roleParentCode matches some other role's roleCode.
	 */
	private String roleParentCode;//父角色标识
	private int shopManage;//分店管理
	/**
	 * shopManageStr is set separately from shopManage and is not derived from it.
	 */
	private String shopManageStr;
	private String roleName; //角色名称
	private int roleType; //角色类型
	private String roleFunction;
	private String roleDateTime;
	/**
	 * roleAuthority and roleFunction are plain strings with no parsing or splitting here.
	 */
	private String roleAuthority;
	/**
	 * isChoose starts false for every new instance; with accessors named isChoose and setChoose,
	 * JavaBeans introspection exposes it as a boolean property named choose.
	 */
	private boolean isChoose = false;

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}

	public String getRoleAuthority() {
		return roleAuthority;
	}

	public void setRoleAuthority(String roleAuthority) {
		this.roleAuthority = roleAuthority;
	}

	public int getRoleType() {
		return roleType;
	}
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}
	public String getRoleParentCode() {
		return roleParentCode;
	}
	public void setRoleParentCode(String roleParentCode) {
		this.roleParentCode = roleParentCode;
	}
	public String getRoleFunction() {
		return roleFunction;
	}
	public void setRoleFunction(String roleFunction) {
		this.roleFunction = roleFunction;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getRoleDateTime() {
		return roleDateTime;
	}
	public void setRoleDateTime(String roleDateTime) {
		this.roleDateTime = roleDateTime;
	}
	public int getRoleId() {
		return roleId;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getShopManageStr() {
		return shopManageStr;
	}

	public void setShopManageStr(String shopManageStr) {
		this.shopManageStr = shopManageStr;
	}

	public int getShopManage() {
		return shopManage;
	}

	public void setShopManage(int shopManage) {
		this.shopManage = shopManage;
	}
}

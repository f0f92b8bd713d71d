/* Part of the stand-in for the publisher's SDK, which is not part of this project: a role's data. */
package cn.kkk.commonsdk.entry;

/**
 * Each setter only records its value in the inherited map under a key matching its name; setting
 * one again replaces the value but keeps its place.
 */
public class CommonSdkExtendData extends SdkEntry {
	public void setRoleId(String roleId) { put("roleId", roleId); }
	public void setRoleName(String roleName) { put("roleName", roleName); }
	public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }
	public void setServceId(String servceId) { put("servceId", servceId); }
	public void setServceName(String servceName) { put("servceName", servceName); }
	public void setVipLevel(String vipLevel) { put("vipLevel", vipLevel); }
	public void setUserMoney(String userMoney) { put("userMoney", userMoney); }
	public void setRoleCTime(String roleCTime) { put("roleCTime", roleCTime); }
	public void setPower(String power) { put("power", power); }
	public void setPartyname(String partyname) { put("partyname", partyname); }
	public void setPartyroleid(int partyroleid) { put("partyroleid", partyroleid); }
	public void setPartyid(String partyid) { put("partyid", partyid); }
	public void setProfession(String profession) { put("profession", profession); }
	public void setProfessionid(int professionid) { put("professionid", professionid); }
	public void setGender(String gender) { put("gender", gender); }
}

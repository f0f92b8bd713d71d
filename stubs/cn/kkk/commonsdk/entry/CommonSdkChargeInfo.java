/* Part of the stand-in for the publisher's SDK, which is not part of this project: one charge. */
package cn.kkk.commonsdk.entry;

/**
 * Each setter only records its value in the inherited map under a key matching its name; toString
 * then lists the values in the order they were set.
 */
public class CommonSdkChargeInfo extends SdkEntry {
	public void setAmount(int amount) { put("amount", amount); }
	public void setServerId(String serverId) { put("serverId", serverId); }
	public void setRoleId(String roleId) { put("roleId", roleId); }
	public void setRoleName(String roleName) { put("roleName", roleName); }
	public void setRate(int rate) { put("rate", rate); }
	public void setProductName(String productName) { put("productName", productName); }
	public void setServerName(String serverName) { put("serverName", serverName); }
	public void setCallBackInfo(String callBackInfo) { put("callBackInfo", callBackInfo); }
	public void setProductId(String productId) { put("productId", productId); }
	public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }
	public void setCallbackURL(String callbackURL) { put("callbackURL", callbackURL); }
	public void setVipLevel(String vipLevel) { put("vipLevel", vipLevel); }
	public void setLastMoney(String lastMoney) { put("lastMoney", lastMoney); }
	public void setSociaty(String sociaty) { put("sociaty", sociaty); }
	public void setDes(String des) { put("des", des); }
	public void setChargeMount(int chargeMount) { put("chargeMount", chargeMount); }
}

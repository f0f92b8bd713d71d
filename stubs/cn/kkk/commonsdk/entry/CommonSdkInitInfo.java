/* Part of the stand-in for the publisher's SDK, which is not part of this project: the init settings. */
package cn.kkk.commonsdk.entry;

public class CommonSdkInitInfo extends SdkEntry {
	public void setLandScape(boolean landScape) { put("landScape", landScape); }
	public void setLocation(int location) { put("location", location); }
	public void setRate(int rate) { put("rate", rate); }
	public void setProductName(String productName) { put("productName", productName); }
	public void setDebug(boolean debug) { put("debug", debug); }
}

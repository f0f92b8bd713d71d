/* Stand-in for the publisher's SDK callback, which is not part of this project: the answers QuickMgr takes. */
package cn.kkk.commonsdk.api;

public interface CommonSdkCallBack {
	void initOnFinish(String result, int code);
	void realNameOnFinish(int age);
	void logoutOnFinish(String result, int code);
	void loginOnFinish(String result, int code);
	void getAdultOnFinish(String result, int code);
	void exitViewOnFinish(String result, int code);
	void chargeOnFinish(String result, int code);
	void ReloginOnFinish(String result, int code);
}

/* Stand-in for the publisher's SDK result callback, which is not part of this project. */
package cn.kkk.commonsdk.api;

public interface KKKCallback {
	void onSuccess(String state);
	void onFailure(String msg, int code);
}

// Stand-in for the Domob ad SDK's error code (ad service, not rebuilt); the stand-in banner never fails.
package cn.domob.android.ads;

public class AdManager {
	public static class ErrorCode {
	}
}

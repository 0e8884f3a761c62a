package com.drabedex.android.songsEnglish.task;

/**
 * 后台任务结束后的回调，taskId区分任务，result为1表示成功
 */
public interface TaskCallback {

	void onTaskResult(int taskId, int result);
}

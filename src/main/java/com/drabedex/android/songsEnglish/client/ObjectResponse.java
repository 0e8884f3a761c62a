package com.drabedex.android.songsEnglish.client;

import java.io.Serializable;

/**
 * 服务器端返回结果的基类，ResponseParser把返回的字符串转换成它的子类
 */
public class ObjectResponse implements Serializable {

	private static final long serialVersionUID = 1L;

}

/*
 * Decodes stored strings through one shared cipher instance and a fixed key.
 */
package com.special.news;

import com.special.common.crypto.StringCipher;

public final class Strings {
	private static final StringCipher decoder = new StringCipher();
	public static String decode(String string){
			return decoder.decrypt(string, "1cacf8ccb61cb3325bf40e6ecbe919e3");
	}
}

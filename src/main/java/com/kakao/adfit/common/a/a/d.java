package com.kakao.adfit.common.a.a;

import java.util.EnumMap;

/**
 * A crash report: one text value per key, read back by its key and listed in the keys' order.
 */
public class d extends EnumMap<o, String> {

	public d() {
		// EnumMap lists entries in o's declaration order and rejects a null key.
		super(o.class);
	}
}

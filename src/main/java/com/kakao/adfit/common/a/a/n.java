package com.kakao.adfit.common.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Lists a class's public static fields.
 */
public class n {

	/**
	 * @return NAME=value, one line for each public static field of the class
	 */
	public static String a(Class<?> someClass) {
		StringBuilder result = new StringBuilder();
		// getFields returns public fields, inherited ones included; instance fields are skipped
		// below.
		for (Field field : someClass.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				try {
					// A static field takes a null target. A null value is written as "null".
					result.append(field.getName()).append('=').append(field.get(null)).append('\n');
				} catch (IllegalAccessException ex) {
					// A field that can't be read still gets its line, with N/A.
					result.append(field.getName()).append("=N/A\n");
				}
			}
		}
		return result.toString();
	}
}

package com.kakao.adfit.common.a.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The installation id: a random UUID made on the first call and kept in the app's files.
 */
public class i {
	private static final String FILE_NAME = "INSTALLATION";

	/**
	 * Synchronized so two first calls in one process can't each write a different id.
	 */
	public static synchronized String a(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		try {
			// Only the first call ever writes, so later calls and later runs read back the same
			// id.
			if (!file.exists()) {
				Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			// An I/O failure reaches the caller as an unchecked exception; no fallback id is made.
			throw new RuntimeException(ex);
		}
	}
}

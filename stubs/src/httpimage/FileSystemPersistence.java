/*
 * Stand-in written for this project for the httpimage image loader, which is not served: keeps the
 * downloaded images as files in one folder, one file per image address.
 */
package httpimage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSystemPersistence {
	private final File folder;

	public FileSystemPersistence(String folder) {
		this.folder = new File(folder);
	}

	/** The file of an image address (it exists once the image is stored). */
	File fileFor(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
			return new File(folder, String.format("%040x", new BigInteger(1, digest)) + ".img");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores the stream under the key; the file appears whole or not at all. */
	File store(String key, InputStream in) throws IOException {
		folder.mkdirs();
		File file = fileFor(key);
		File part = new File(folder, file.getName() + ".part");
		try (FileOutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
		}
		if (!part.renameTo(file))
			throw new IOException("Cannot store " + file);
		return file;
	}
}

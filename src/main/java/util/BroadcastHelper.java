/*
 * Static helpers that let an app pick a file, read and write its cache, and share files. Cache
 * writers stamp each file name with the current time, and every read, write and copy catches its
 * own errors and returns a fallback instead of throwing. Sharing sends a FileProvider content URI
 * whose authority is the app's package name. The two line finders walk a text file, optionally
 * from its last line backward through the nested ReverseLineInputStream, and return the first
 * non-empty line containing any of the given substrings.
 */
package util;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cz.fendezo.amazfittools.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class BroadcastHelper {

	/**
	 * Returns null after showing a toast when no installed activity can handle ACTION_GET_CONTENT,
	 * so callers must check for null before starting it.
	 */
	private static Intent createFilePickerIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			ToastUtils.show(context, R.string.settings_import_error_no_activity, true);
			return null;
		} else {
			return intent;
		}
	}

	/**
	 * The picked content arrives in the fragment's onActivityResult under requestCode; if no
	 * picker exists, nothing is started.
	 */
	public static void launchPicker(Context context, Fragment activity, int requestCode) {
		Intent intent = createFilePickerIntent(context);
		if (intent != null) {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The name is prefix, then the time down to the second as year-month-day-hour-minute-second,
	 * then suffix. Two calls in the same second with the same prefix and suffix yield the same
	 * File, so a later write overwrites the earlier one.
	 */
	public static File createCacheFile(Context context, String prefix, String suffix) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Calendar calendar = Calendar.getInstance();
		return new File(context.getCacheDir(), prefix + dateFormat.format(calendar.getTime()) + suffix);
	}

	/**
	 * Always returns the File, even if writing failed, because writeText swallows errors.
	 */
	public static File writeTextToCache(Context context, String prefix, String data) {
		return writeText(createCacheFile(context, prefix, ".txt"), data, false);
	}

	/**
	 * Unlike writeTextToCache, this returns null when opening or writing fails.
	 */
	public static File writeBytesToCache(Context context, String prefix, String suffix, byte[] data) {
		File file = createCacheFile(context, prefix, suffix);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
				out.flush();
			} finally {
				out.close();
			}
			return file;
		} catch (Throwable t) {
			return null;
		}
	}

	public static File saveBitmapToCache(Context context, String prefix, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] data = out.toByteArray();
			return writeBytesToCache(context, prefix, ".png", data);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Returns an empty array if the URI cannot be opened or read, so callers cannot tell a failure
	 * from empty content.
	 */
	public static byte[] readUriBytes(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return readStreamBytes(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (Throwable t) {
			return new byte[0];
		}
	}

	/**
	 * Any error is swallowed and the same file is returned, so a return value does not mean the
	 * text was written.
	 */
	public static File writeText(File file, String text, boolean append) {
		try {
			FileWriter fw = new FileWriter(file, append);
			try {
				fw.write(text);
			} finally {
				fw.close();
			}
		} catch (Throwable ignored) {
		}
		return file;
	}

	public static byte[] readFileBytes(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return readStreamBytes(in);
		} catch (IOException ignored) {
			return new byte[0];
		}
	}

	/**
	 * Does not close the stream; the callers close it. Reading stops at the first read that
	 * returns zero or less. Any error discards the bytes gathered so far and returns an empty
	 * array.
	 */
	public static byte[] readStreamBytes(InputStream in) {
		try {
			// available() is only a size hint; the buffer still grows as needed past it.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, in.available()));
			try {
				int read;
				byte[] data = new byte[8192];
				while ((read = in.read(data)) > 0) {
					buffer.write(data, 0, read);
				}
				return buffer.toByteArray();
			} finally {
				buffer.close();
			}
		} catch (Throwable t) {
			return new byte[0];
		}
	}

	/**
	 * readStreamText closes the stream once it has read it.
	 */
	public static StringBuilder readFileText(File file) {
		try {
			InputStream in = new FileInputStream(file);
			return readStreamText(in);
		} catch (Throwable t) {
			return new StringBuilder();
		}
	}

	public static StringBuilder readUriText(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return readStreamText(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (Throwable t) {
			return new StringBuilder();
		}
	}

	/**
	 * Each line, including the last, is followed by one separator, so "a\r\nb" becomes "a" + sep +
	 * "b" + sep. A read error keeps the text gathered up to that point, and the stream is always
	 * closed.
	 */
	public static StringBuilder readStreamText(InputStream stream) {
		StringBuilder result = new StringBuilder();
		if (stream != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(stream));
				try {
					boolean eof = false;
					while (!eof) {
						String line = br.readLine();
						eof = (line == null);
						if (line != null) {
							result.append(line);
							// System.lineSeparator() exists only from KitKat on, so older versions
							// get "\n".
							result.append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? System.lineSeparator() : "\n");
						}
					}
				} finally {
					br.close();
				}
			} catch (Throwable ignored) {
			} finally {
				try {
					stream.close();
				} catch (Throwable ignored) {
				}
			}
		}
		return result;
	}

	public static String readFileString(File file) {
		return readFileText(file).toString();
	}

	/**
	 * Returns dst after a single transferFrom of the whole source size, or null if any step
	 * throws. That includes a dst with no parent directory, since getParentFile() then returns
	 * null.
	 */
	public static File copyFile(File src, File dst) {
		try {
			FileInputStream inStream = new FileInputStream(src);
			try {
				// the target directory has to exist before the output stream is opened
				if (!dst.getParentFile().exists()) {
					dst.getParentFile().mkdirs();
				}
				FileOutputStream outStream = new FileOutputStream(dst);
				try {
					FileChannel inChannel = inStream.getChannel();
					try {
						FileChannel outChannel = outStream.getChannel();
						try {
							if (!dst.exists()) {
								dst.createNewFile();
							}
							outChannel.transferFrom(inChannel, 0, inChannel.size());
						} finally {
							if (outChannel != null) {
								outChannel.close();
							}
						}
					} finally {
						if (inChannel != null) {
							inChannel.close();
						}
					}
				} finally {
					outStream.close();
				}
			} finally {
				inStream.close();
			}
			return dst;
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * title, and text when given, are string resource ids. FileProvider.getUriForFile needs a
	 * provider whose authority is the package name and whose configured paths cover the file;
	 * otherwise it throws and nothing is shared.
	 */
	public static void shareFile(Context context, File file, String type, int title, CharSequence text) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType(type);
		shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), file));
		if (text != null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		// Gives the chosen app read access to the content URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(shareIntent, context.getText(title)));
	}

	public static void shareFileWithText(Context context, File file, String type, int title, int text) {
		// A text id of 0 means no EXTRA_TEXT is added.
		shareFile(context, file, type, title, context != null && text != 0 ? context.getText(text) : null);
	}

	public static void shareFileChooser(Context context, File file, int title) {
		shareFileWithText(context, file, "*/*", title, 0);
	}

	/**
	 * Grants read access on the file's content URI to each package that resolves the intent, for
	 * intents started without the chooser. Failures are ignored.
	 */
	public static void grantUriPermissions(Context context, File file, Intent intent) {
		if (context != null && file != null && intent != null && context.getPackageManager() != null) {
			try {
				List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo ri : list) {
					if (ri.activityInfo != null && ri.activityInfo.packageName != null) {
						String packageName = ri.activityInfo.packageName;
						context.grantUriPermission(packageName, FileProvider.getUriForFile(context, context.getPackageName(), file), Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
				}
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * With reverse set, lines are scanned from the end of the file, so the last matching line is
	 * returned. Returns null when nothing matches, when the file or options are missing, or on any
	 * read error.
	 */
	public static String findLine(File file, boolean reverse, String... options) {
		if (file == null || !file.exists() || options == null) {
			return null;
		}
		String result = null;
		try {
			InputStream in = reverse ? new ReverseLineInputStream(file) : new FileInputStream(file);
			try {
				final InputStreamReader isr = new InputStreamReader(in);
				try {
					final BufferedReader br = new BufferedReader(isr);
					try {
						String line;
						while ((line = br.readLine()) != null) {
							// Empty lines are skipped.
							if (!TextUtils.isEmpty(line)) {
								for (String option : options) {
									if (line.contains(option)) {
										result = line;
										break;
									}
								}
								if (result != null) {
									break;
								}
							}
						}
					} finally {
						br.close();
					}
				} finally {
					isr.close();
				}
			} finally {
				in.close();
			}
		} catch (Throwable ignored) {
			return null;
		}
		return result;
	}

	/**
	 * Always scans backward. A matching line is rejected when skipIfAlsoExists, compared as a
	 * whole trimmed line, is in the window. For example, with limit 2 and the file lines "X" then
	 * "B", "B" is read first. "X" then matches, but the window holds "B" and "X", so "X" is
	 * rejected when skipIfAlsoExists is "B", and the scan moves on to earlier lines.
	 */
	public static String findLineLimited(File file, String skipIfAlsoExists, int limit, String... options) {
		if (file == null || !file.exists() || options == null) {
			return null;
		}
		String result = null;
		try {
			InputStream in = new ReverseLineInputStream(file);
			try {
				final InputStreamReader isr = new InputStreamReader(in);
				try {
					final BufferedReader br = new BufferedReader(isr);
					try {
						final LinkedList<String> skipList = new LinkedList<>();
						String line;
						while ((line = br.readLine()) != null) {
							if (!TextUtils.isEmpty(line)) {
								// The window holds the trimmed current line plus up to limit - 1
								// of the accepted lines read just before it, which are the lines
								// that follow it in the file. Empty lines never enter it.
								if (skipIfAlsoExists != null && limit > 0) {
									if (skipList.size() == limit) {
										skipList.removeFirst();
									}
									skipList.add(line.trim());
								}
								for (String option : options) {
									if (line.contains(option)) {
										// This break leaves the option loop with result still
										// null, so the line is dropped and scanning continues.
										if (skipIfAlsoExists != null && skipList.contains(skipIfAlsoExists)) {
											break;
										}
										result = line;
										break;
									}
								}
								if (result != null) {
									break;
								}
							}
						}
					} finally {
						br.close();
					}
				} finally {
					isr.close();
				}
			} finally {
				in.close();
			}
		} catch (Throwable ignored) {
			return null;
		}
		return result;
	}

	// Reads a file line by line, starting with its last line.
	public static class ReverseLineInputStream extends InputStream {

		private RandomAccessFile file;
		private long filePos;
		private byte[] chunk;
		private int bufferPos, bufferSize;
		private byte[] lineBuffer;
		private int pendingLength = 0;
		private int maxLineLength;
		private boolean lineReady = false;

		public ReverseLineInputStream(File file) throws IOException {
			// Uses a 1 MiB chunk, and a line keeps at most maxLineLength - 1 bytes.
			this(file, 1 * 1024 * 1024, 1 * 1024 * 1024);
		}

		public ReverseLineInputStream(File file, int bufferSize, int maxLineLength) throws IOException {
			this.maxLineLength = maxLineLength;
			this.file = new RandomAccessFile(file, "r");
			long len = file.length();
			len--;
			this.file.seek(len);
			// A trailing newline is skipped so the first line returned is the last text line, not
			// an empty one.
			if (this.file.readByte() == '\n') {
				filePos = len - 1;
			} else {
				filePos = len;
			}
			lineBuffer = new byte[maxLineLength];
			lineBuffer[0] = '\n';
			this.bufferSize = bufferSize;
			chunk = new byte[bufferSize];
			// Preloads the last line so the first read() can return bytes at once.
			fillChunk();
			readBackwardLine();
		}

		/**
		 * Loads the chunk ending at filePos and sets bufferPos to its last byte. For example, with
		 * bufferSize 4 and filePos 9, bytes 6..9 are read, bufferPos becomes 3 and filePos becomes
		 * 5. When less than a chunk remains, it reads from offset 0 and sets filePos to -1 to mark
		 * the start of the file.
		 */
		private void fillChunk() throws IOException {
			if (filePos < 0) {
				return;
			}
			if (filePos < bufferSize) {
				file.seek(0);
				file.read(chunk);
				bufferPos = (int) filePos;
				filePos = -1;
			} else {
				// load the chunk that ends at filePos
				file.seek(filePos - bufferSize + 1);
				file.read(chunk);
				bufferPos = bufferSize - 1;
				filePos -= bufferSize;
			}
		}

		/**
		 * Walks backward to the previous '\n' or the start of the file, dropping '\r'. Once the
		 * line is full, further bytes are skipped, so a long line keeps its final maxLineLength -
		 * 1 bytes.
		 */
		private void readBackwardLine() throws IOException {
			int pos = 1;
			byte b = -1;
			while (true) {
				if (bufferPos < 0) {
					fillChunk();
					if (bufferPos < 0) {
						pendingLength = pos - 1;
						lineReady = true;
						break;
					}
				}
				b = chunk[bufferPos--];
				if (b == '\n') {
					pendingLength = pos - 1;
					lineReady = true;
					break;
				}
				if (b != '\r') {
					if (pos == maxLineLength) {
						continue;
					}
					lineBuffer[pos++] = b;
				}
			}
		}

		@Override
		public void close() throws IOException {
			if (file != null) {
				file.close();
				file = null;
			}
		}

		@Override
		public int read() throws IOException {
			// The end is reached once the start of the file has been read, the chunk is used up,
			// and the last line's '\n' has been emitted, leaving pendingLength at -1.
			if (filePos <= 0 && bufferPos < 0 && pendingLength < 0) {
				return -1;
			}
			if (!lineReady) {
				readBackwardLine();
			}
			if (lineReady) {
				// Emitting index 0, the newline, finishes the line, so the next call reads the
				// previous line.
				if (pendingLength == 0) {
					lineReady = false;
				}
				return lineBuffer[pendingLength--] & 0xff;
			}
			return 0;
		}
	}
}

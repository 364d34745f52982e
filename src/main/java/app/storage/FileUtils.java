/*
 * Static helpers for whole-file UTF-8 text I/O, deletion and existence checks. Most failures are
 * logged through Logger and turned into a return value instead of an exception.
 */
package app.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.storage.IoUtils;
import app.storage.Logger;

public final class FileUtils {
  private FileUtils() {}

  public static boolean deleteFile(final File file) {
    try {
      if (file.exists()) {
        Logger.log(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
        return file.delete();
      }
    } catch (final Exception e) {
      Logger.logException(FileUtils.class, 3, e);
    }
    return false;
  }

  /**
   * Overwrites any existing file; returns false after logging if opening or writing fails, and
   * true otherwise.
   */
  public static boolean writeFile(final File file, final String data) {
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      fos.write(data.getBytes("UTF-8"));
    } catch (final Exception e) {
      Logger.logException(FileUtils.class, 3, e);
      return false;
    } finally {
      IoUtils.closeQuietly(FileUtils.class, fos);
    }
    return true;
  }

  public static boolean anyFileExists(final String[] fileRoot, final String name) {
    if (fileRoot == null || name == null) {
      return false;
    }

    // An empty name means each root is tested as a path itself. For example, roots {"/a", "/b"}
    // with name "x" test /a/x then /b/x and stop at the first hit.
    final boolean hasName = !name.isEmpty();
    for (final String root : fileRoot) {
      File file;
      if (hasName) {
        file = new File(root, name);
      } else {
        file = new File(root);
      }

      if (file.exists()) {
        return true;
      }
    }
    return false;
  }

  public static String readFile(final File file) {
    RandomAccessFile f = null;
    String myCacheConfigData = "";

    try {
      f = new RandomAccessFile(file, "r");

      // The whole file is read into one buffer sized from its length; on any failure the empty
      // string set above is returned.
      byte[] performanceCatBuf = new byte[(int) f.length()];

      f.readFully(performanceCatBuf);

      myCacheConfigData = new String(performanceCatBuf, "UTF-8");
    } catch (final Exception e) {
      Logger.logException(FileUtils.class, 3, e);
    } finally {
      IoUtils.closeQuietly(FileUtils.class, f);
    }

    return myCacheConfigData;
  }

  public static String readFileLines(final File file) {
    BufferedReader reader = null;
    StringBuilder stringBuilder = new StringBuilder();
    String content = null;

    try {
      reader = new BufferedReader(new FileReader(file));

      String line;
      // readLine drops line terminators, so lines are joined without separators: a file holding
      // "a\nb" yields "ab".
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (final IOException e) {
      // error marker appended to the content read so far
      stringBuilder.append(-403);
      Logger.logException(FileUtils.class, 3, e);
    } finally {
      IoUtils.closeQuietly(FileUtils.class, reader);
    }

    // An empty file read without error yields null rather than an empty string.
    if (!stringBuilder.toString().isEmpty()) {
      content = stringBuilder.toString();
    }
    return content;
  }
}

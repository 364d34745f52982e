/*
 * Reads and writes whole files in a directory on external storage, by default the platform's
 * external storage root. Mount state is sampled once in the constructor into two flags that guard
 * later reads and writes. The flags are not refreshed, so a later unmount or remount is not seen.
 * setDirectory only changes the target folder.
 */
package app.storage;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.storage.IoUtils;

public class ExternalStorageFiles {
  private File directory;
  private boolean readable = false;
  private boolean writable = false;

  public ExternalStorageFiles() {
    checkStorageState();
    directory = Environment.getExternalStorageDirectory();
  }

  /**
   * MEDIA_MOUNTED allows both flags, MEDIA_MOUNTED_READ_ONLY only reading, and any other state
   * neither.
   */
  private void checkStorageState() {
    String state = Environment.getExternalStorageState();

    switch (state) {
      case Environment.MEDIA_MOUNTED:
        readable = true;
        writable = true;
        break;
      case Environment.MEDIA_MOUNTED_READ_ONLY:
        readable = true;
        writable = false;
        break;
      default:
        readable = false;
        writable = false;
        break;
    }
  }

  public void write(String fileName, byte[] data) throws IOException {
    if ( readable && writable ) {
      FileOutputStream outputStream = null;
      try {
        // mkdirs returns false when the folder already exists, so isDirectory is checked too; the
        // write is skipped silently only when neither holds.
        if ( !directory.mkdirs() && !directory.isDirectory() ) {
          return;
        }

        File file = new File(directory, fileName);
        outputStream = new FileOutputStream(file);
        outputStream.write(data);
      } finally {
        IoUtils.closeQuietly(ExternalStorageFiles.class, outputStream);
      }
    }
  }

  public String read(String fileName) throws IOException {
    String json = null;
    FileInputStream inputStream = null;
    byte[] performanceCatBuf = new byte[1024];

    // When this guard is false nothing is opened and null is returned.
    if (writable) {
      try {
        File file = new File(directory, fileName);
        inputStream = new FileInputStream(file);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int bytesRead;
        while ((bytesRead = inputStream.read(performanceCatBuf, 0, performanceCatBuf.length)) != -1) {
          outputStream.write(performanceCatBuf, 0, bytesRead);
        }

        byte[] data = outputStream.toByteArray();
        json = new String(data, "UTF-8");
      } finally {
        IoUtils.closeQuietly(ExternalStorageFiles.class, inputStream);
      }
    }
    return json;
  }

  public void setDirectory(String path) {
    directory = new File(path);
  }
}

package com.tordalin.alquran.db;

import android.content.Context;
import android.util.Log;

import com.tordalin.alquran.R;
import com.tordalin.alquran.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * This is a helper class designed to copy the onboard sqlite db to the proper
 * package path for first time initialization
 */
public class AlQuranDbCreator {

	private Context mContext;
	private String DB_NAME = AppConstants.DB_NAME;

	public AlQuranDbCreator(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies only when the file is absent; later runs leave the existing file, and any rows
	 * written to it, untouched.
	 */
	public void createDataBase() throws IOException {

		File DB_PATH = AppConstants.getDatabasePath(mContext);
		// The mkdirs result is ignored because the directory may already exist.
		DB_PATH.mkdirs();

		File dbFile = new File(DB_PATH, DB_NAME);
		if (!dbFile.exists()) {

			dbFile.createNewFile();

			try {
				copyFromZipFile();
			} catch (IOException e) {
				Log.d("CopyFromZipFile", "zip file copy error!");
				// The partial file is removed so that the next launch copies again.
				dbFile.delete();
				// Rethrown as an Error, so callers catching only IOException do not stop it.
				throw new Error("Error copying database", e);
			}
		}
	}

	/**
	 * Each zip entry reopens outFile in truncating mode, so with several entries only the last
	 * entry's bytes remain.
	 */
	private void copyFromZipFile() throws IOException {

		InputStream is = mContext.getResources()
				.openRawResource(R.raw.qurandb);

		File DB_PATH = AppConstants.getDatabasePath(mContext);
		File outFile = new File(DB_PATH, DB_NAME);

		byte[] buffer = new byte[2048];
		ZipInputStream stream = new ZipInputStream(is);

		try {
			while (stream.getNextEntry() != null) {

				FileOutputStream output = null;
				try {
					output = new FileOutputStream(outFile);

					while (true) {
						// read returns -1 at the end of the current entry; the loop stops on any
						// length of zero or less, copying at most 2048 bytes per pass.
						int len = stream.read(buffer);
						if (len > 0) {
							output.write(buffer, 0, len);
						} else {
							break;
						}
					}
				} finally {
					// we must always close the output file
					if (output != null) {
						output.close();
					}
				}
			}
		} finally {
			// we must always close the zip file
			stream.close();
		}
	}
}

/*
 * Helpers for OkHttp. One builds a disk cache in a subfolder of the app cache directory, sized
 * from the total space of that filesystem. The other wraps a file as a multipart form part, with a
 * content type picked from the file's extension.
 */
package com.dranotro.android.utils.backend;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class BackendUtils {

	public static Cache getHttpCache(Context ctx, String subDir){
		final Context appCtx = ctx.getApplicationContext();
		final File cacheDir = new File(appCtx.getCacheDir(), subDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		final long size = calculateDiskCacheSize(cacheDir);
		return new Cache(cacheDir, size);
	}

	private static long calculateDiskCacheSize(File dir) {
		long size = 5 * 1024 * 1024; // Default to 5 MB
		try {
			final StatFs statFs = new StatFs(dir.getAbsolutePath());
			final int blockSize = statFs.getBlockSize();
			final int blockCount = statFs.getBlockCount();
			// Dividing by 50 gives 2% of total space: 10,000,000 blocks of 4096 bytes give
			// 819,200,000 bytes, which the clamp below cuts to 50 MB.
			size = ((long) blockCount * (long) blockSize)/50; //Compute 2% of total space
		} catch (IllegalArgumentException ignored) { //Just return default one
		}

		return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024); //Return a minimum of 5MB and a max of 50MB
	}

	public static MultipartBody.Part wrap(File file) {
		final String name = file.getName();
		String contentType;
		if(name.endsWith(".jpg") || name.endsWith(".jpeg")){
			contentType = "image/jpg";
		} else if (name.endsWith(".txt")){
			contentType = "text/plain";
		} else {
			// Any other extension, or none at all, falls back to image/png.
			contentType = "image/png";
		}
		return MultipartBody.Part.createFormData(
			file.getName(), file.getName(), RequestBody.create(file, MediaType.get(contentType))
		);
	}
}

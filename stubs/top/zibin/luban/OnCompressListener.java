// Stand-in for Luban image compression (top.zibin.luban.OnCompressListener): the callbacks of one
// compression run. Not the real library; written for this project from the app's own code.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
	/** Called once, on the main thread, before the first picture is handled. */
	void onStart();

	/** Called on the main thread for each picture, with the compressed (or untouched small) file. */
	void onSuccess(File file);

	/** Called on the main thread for each picture that could not be compressed. */
	void onError(Throwable e);
}

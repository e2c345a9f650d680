/*
 * Presenter-side handling of an image picked from the gallery. handleImageIntent ignores intents
 * without a data URI, shows the activity's loading state and builds a chain that does its work on
 * a background scheduler and hands the result to BitmapResultHandler on the main thread.
 * compressImage and createTempImageFile are helpers for shrinking a source file and naming a cache
 * file.
 */
package unnamed;

import android.content.Intent;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.FileUtils;

import java.io.File;

public final class ImagePickerFragment extends PresenterHolder {
	public ImagePickerFragment(int requestCode, boolean enabled) {
		super(requestCode, enabled);
	}

/**
	 * 处理图库返回的图片
	 */
	public final void handleImageIntent(Intent data) {
		if (data.getData() == null) {
			return;
		}

		((MainActivity) (ImagePickerView) view).showLoading();

		IntentTask intentTask = new IntentTask(this, data, 2);
		new TaskSource(intentTask, 0).flatMap(new FlatMapper(0), Integer.MAX_VALUE)
				.map(new ShareClickListener(this, 20))
				.subscribeOn(WorkSchedulers.BACKGROUND)
				.observeOn(MainSchedulers.mainThread())
				.subscribe(new BitmapResultHandler(this, 1));
	}
	public static boolean compressImage(File source) {
		// Passes a 720 by 720 bound and 0 as the last argument; the boolean comes straight from
		// BitmapUtils.
		return BitmapUtils.compressAndRotateSourceFile(source, 720, 720, 0);
	}
	public final File createTempImageFile() {
		// Names come from the current millisecond, so two calls within the same millisecond return
		// the same path.
		String imageName = System.currentTimeMillis() + ".jpg";
		File file = new File(FileUtils.getCacheDir(((ImagePickerView) view).getContext()), imageName);
		return file;
	}
}

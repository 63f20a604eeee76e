/*
 * Holds an image-loading listener that fades each image URI in on its first successful load only.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

public class MineFragment extends NiuBaseFragment {

	/** Fades an image in the first time it is displayed. */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so all listeners and fragments share it for the life of the process.
		 */
		private static final Set<String> displayedImages = new HashSet<String>();

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// add returns false for a URI already seen, so only the first load fades; a failed
			// load with a null bitmap is not recorded, so a later success still fades.
			if (loadedImage != null && displayedImages.add(imageUri)) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
			}
		}
	}
}

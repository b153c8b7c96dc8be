/*
 * On any broadcast it receives, it starts BootActivity in a new task with "boot" set to true. It
 * then sets up the Universal Image Loader with the same settings as ApplyKeypadTheme.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class BootReceiverOne extends BroadcastReceiver {
	Context context;

	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Intent i = new Intent(context, BootActivity.class);
		// A receiver context is not an activity, so the new-task flag is needed to start one.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("boot", true);
		context.startActivity(i);
		initImageLoader(this.context);
	}

	/**
	 * Same loader setup as ApplyKeypadTheme.initImageLoader: priority 3, one memory size per
	 * image, hash-code disk names, LIFO queue.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}

/*
 * Serves as a process-wide registry. onCreate stores the instance and configures the shared
 * ImageLoader, and static fields hold the current TestActivity, MyWebView, IWebview and callback
 * id. Other classes reach these through getInstance(). The class also builds three image display
 * presets: plain, rounded-corner and circular.
 */
package com.talrovik.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.cylavik.smartplayer.MyWebView;
import com.cylavik.smartplayer.TestActivity;
import com.talrovik.view.CircleDisplayer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.dcloud.common.DHInterface.IWebview;

import java.io.File;

public class UfeiApplication extends Application {
	private static final String TAG = "KubuApplication";
	public static String CallBackID;
	public static TestActivity testActivity;
	public static IWebview pWebview;
	/**
	 * Set only in onCreate, so getInstance() returns null before the Application exists.
	 */
	public static UfeiApplication mInstance;
	public UfeiApplication(){//构造函数
	  }
	public static MyWebView myWebView;
	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is stored before the image loader is configured.
		mInstance=this;
		this.initImageLoader(getApplicationContext());
	}
	/**
	 * Although these setters are called on the instance, they write static fields, so every value
	 * is shared across the process and each call replaces the previous one.
	 */
	public void setIwebview(IWebview webview,String CallBackID){
		this.pWebview=webview;
		this.CallBackID=CallBackID;
	}
	public void settIwebview(IWebview webview){
		this.pWebview=webview;
	}
	public void setCallBackId(String CallBackID){
		this.CallBackID=CallBackID;
	}
	public void setTestActivity(TestActivity testActivity){
		this.testActivity=testActivity;
	}
	public void setMyWebView(MyWebView myWebViews){
		this.myWebView=myWebViews;
	}
	public static UfeiApplication getInstance() {
		return mInstance;
	}

	@SuppressWarnings("deprecation")
	public void initImageLoader(Context context) {

		// StorageUtils resolves the disk cache directory from the relative path ufei/ImgCache.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"ufei/ImgCache");

		// LIFO order serves the most recently requested images first, such as rows just scrolled
		// into view. Weak references let the garbage collector reclaim the memory cache, and the
		// disk cache has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir)).memoryCacheSize(2048)
				.build();

		// The adapters' ImageLoader.getInstance().displayImage calls depend on this init having
		// run.
		ImageLoader.getInstance().init(config);

	}

	/**
	 * Preset that resets the view before loading, caches in memory, scales down in sample steps,
	 * decodes as RGB_565 at 2 bytes per pixel, applies no delay and displays the bitmap as is.
	 */
	public DisplayImageOptions getOptions() {

		DisplayImageOptions options = new DisplayImageOptions.Builder()

				.resetViewBeforeLoading(true)
				// 设置图片在下载前是否重置，复位
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片以如何的编码方式显示 IN_SAMPLE_INT表示以大倍率的缩放进行缩放，同时保留好的色彩质量
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.delayBeforeLoading(0)
				.displayer(new SimpleBitmapDisplayer())
				.build();

		return options;

	}

	/**
	 * Static preset with memory caching, exact stretched scaling and corners rounded by a radius
	 * of 5.
	 */
	public static DisplayImageOptions CycleImageOptions() {

		DisplayImageOptions options = new DisplayImageOptions.Builder()

				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.displayer(new RoundedBitmapDisplayer(5))
				// 是否设置为圆角，弧度为多少
				.build();

		return options;

	}
	/**
	 * Circular preset used by both list adapters; each call builds a new options object, and
	 * images are cached on disk but not in memory.
	 */
	public static DisplayImageOptions getYuanTu() {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleDisplayer()).build();

		return options;

	}
}

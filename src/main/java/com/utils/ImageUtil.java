/*
 * Downloads lists of image URLs into a download or a collect folder under a loading dialog,
 * deletes image files by path, and shows remote images in ImageViews through Universal Image
 * Loader. The batch methods each build one Handler that counts a message from each finished
 * download, success or failure, and closes the dialog on the last one; the single-image methods
 * send those messages. showImg picks a display path by IMG_SHOW_TYPE, and its IMG_BITMAP path
 * passes the loaded bitmap through comp, which subsamples it and hands it to compressImage for
 * quality reduction.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.KJLoger;

public class ImageUtil {

	/**
	 * 图片存储-缓存图片 方式分为2种:下载ing为缓存 1 and 已收藏为收藏 2。
	 * 
	 * @param context
	 *            上下文
	 * @param imgs
	 *            图片地址集
	 * @param saveType
	 *            存储类型 1缓存ing f 2已收藏
	 */
	public static void saveImages(Context context, List<String> imgs,
			int saveType) {
		// Only the two constant values start any work; any other saveType returns without
		// downloading.
		switch (saveType) {
		case Constants.DOWNLOAD_IAMGE_TYPE:// download
			downloadImgs2local(context, imgs);
			break;
		case Constants.COLLECT_IMAGE_TYPE:// collect
			collectImgs2local(context, imgs);
			break;
		}
	}

	/**
	 * 批量收藏图片
	 * 
	 * @param context
	 *            上下文
	 * @param imgs
	 *            图片地址集
	 */
	public static void collectImgs2local(final Context context,
			final List<String> imgs) {
		final int amount = imgs.size();
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the UI thread, and the download callbacks post their messages back
		// to it.
		final Handler handler = new Handler() {
			// temp counts finished downloads from 1. The dialog closes when it equals amount. For
			// example, with 3 URLs the third message closes it. An empty list sends no message, so
			// the dialog is not shown for it.
			int temp = 1;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					System.out.println("temp========" + temp);
					// 最后一个关闭Loading
					if (temp == amount) {
						DialogUtil.closeLoading();
					}
					temp++;
				}
			}
		};
		if (amount == 0) {
			return;
		}
		// The dialog opens once for the whole batch, before any download starts, so the per-image
		// callbacks can close it only through the handler count.
		DialogUtil.showLoading(context);
		for (int i = 0; i < imgs.size(); i++) {
			collectImg2local(context, imgs.get(i), handler);
		}
	}

	/**
	 * 收藏图片
	 * 
	 * @param context
	 *            上下文
	 * @param img
	 *            图片地址
	 * @param handlerTemp
	 *            handler
	 */
	public static void collectImg2local(final Context context, String img,
			final Handler handlerTemp) {
		System.out.println("开始收藏:" + img);
		KJHttp kjh = new KJHttp();
		// The file name is the MD5 hash of the URL plus .JPG, so one URL always maps to the same
		// path in the collect folder, and duplicate URLs in a batch target the same file.
		final String fileName = CipherUtils.md5(img);
		String fileType = ".JPG";
		kjh.download(img, FileUtils.getSaveFile(
				StringUtil.getImageCollectPath4relative(), fileName + fileType),
				new HttpCallBack() {
					@Override
					public void onSuccess(File f) {
						super.onSuccess(f);
						KJLoger.debug("success");
						Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
						Message message = new Message();
						message.what = 1;
						handlerTemp.sendMessage(message);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						KJLoger.debug("onFailure");
						Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG).show();
						// Failure sends what = 1 just like success, so the batch counter advances
						// and the dialog can close even when some downloads fail.
						Message message = new Message();
						message.what = 1;
						handlerTemp.sendMessage(message);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						KJLoger.debug(count + "------" + current);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 批量下载图片
	 * 
	 * @param context
	 *            上下文
	 * @param imgs
	 *            图片地址集
	 */
	public static void downloadImgs2local(final Context context,
			final List<String> imgs) {
		final int amount = imgs.size();
		final Handler handler = new Handler() {
			// Counts finished downloads from 1 as in collectImgs2local; with amount 2, the second
			// message closes the dialog.
			int temp = 1;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					System.out.println("temp========" + temp);
					// 最后一个关闭Loading
					if (temp == amount) {
						DialogUtil.closeLoading();
					}
					temp++;
				}
			}
		};
		if (amount == 0) {
			return;
		}
		DialogUtil.showLoading(context);
		for (int i = 0; i < imgs.size(); i++) {
			downloadImg2local(context, imgs.get(i), handler);
		}
	}

	/**
	 * 下载图片,以ing存储方式缓存
	 * 
	 * @param context
	 *            上下文
	 * @param img
	 *            图片地址
	 * @param handlerTemp
	 *            关闭loading的handler
	 */
	public static void downloadImg2local(final Context context, String img,
			final Handler handlerTemp) {
		KJLoger.debug("开始下载:" + img);
		KJHttp kjh = new KJHttp();
		// Uses the same MD5-of-URL naming as collectImg2local but under the download folder, so
		// one URL can have a file in both folders.
		final String fileName = CipherUtils.md5(img);
		String fileType = ".JPG";
		kjh.download(img, FileUtils.getSaveFile(
				StringUtil.getImageDownloadPath4relative(),
				fileName + fileType), new HttpCallBack() {
			@Override
			public void onSuccess(File f) {
				super.onSuccess(f);
				KJLoger.debug("success");
				Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
				Message message = new Message();
				message.what = 1;
				handlerTemp.sendMessage(message);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				KJLoger.debug("onFailure");
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				Message message = new Message();
				message.what = 1;
				handlerTemp.sendMessage(message);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				KJLoger.debug(count + "------" + current);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Deletes each path in turn without checking each result, and returns true in every case,
	 * including an empty list.
	 */
	public static boolean deleteImgs(List<String> imgs) {
		for (int i = 0; i < imgs.size(); i++) {
			deleteImg(imgs.get(i));
		}
		return true;
	}

	public static void deleteImg(String img) {
		File image = new File(img);
		image.delete();
	}

	public static String bitmap2scream(Bitmap bm) {
		return "";
	}

	/**
	 * 展示图片
	 * 
	 * @param context
	 *            上下文
	 * @param destImageView
	 *            目的ImageView
	 * @param imgUrl
	 *            图片Url
	 * @param default_img_id
	 *            默认图片资源ID
	 * @param level_width
	 *            图片宽度
	 * @param vertical_height
	 *            图片高度
	 * @param type
	 *            图片显示方式
	 * 
	 */
	public static void showImg(Context context, final ImageView destImageView,
			String imgUrl, final int default_img_id, final int level_width,
			final int vertical_height, IMG_SHOW_TYPE type) {
		// A missing argument, an empty URL ("".endsWith is true only for an empty imgUrl), a
		// non-positive resource ID or a non-positive size makes the call return and leaves the
		// view as it was.
		if (context == null || destImageView == null || imgUrl == null
				|| "".endsWith(imgUrl) || default_img_id <= 0
				|| level_width <= 0 || vertical_height <= 0) {
			return;
		}
		final ImageLoader imgLoader = ImageLoader.getInstance();
		// The width and height become the target size for every displayImage call below except
		// SHOW_HEAD2, which uses the overload without a size.
		final ImageSize mImageSize = new ImageSize(level_width, vertical_height);
		// One placeholder resource is shown while loading, for an empty URI and on failure;
		// results are cached in memory and on disk.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
				.showImageOnLoading(default_img_id)
				.showImageForEmptyUri(default_img_id)
				.showImageOnFail(default_img_id).resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888);
		switch (type) {
		case SHOW_HEAD:// 头像显示
			// displayImage ties each load to the view, so a reused row drops the load still pending
			// for its previous address. The placeholder is set here; the listener replaces the
			// shown picture with its square crop.
			destImageView.setImageResource(default_img_id);
			imgLoader.displayImage(imgUrl, new ImageViewAware(destImageView), optionsBuilder.build(), mImageSize,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// 从左上角截取正方形，并按目标宽度缩放
							int width = Math.min(loadedImage.getWidth(),
									loadedImage.getHeight());
							// Example: a 400x300 image with level_width 100 gives width 300 and d
							// = 100/300, so the 300x300 top-left square becomes a 100x100 bitmap.
							Matrix matrix = new Matrix();
							float d = 1.0f * level_width / width;
							matrix.postScale(d, d);
							loadedImage = Bitmap.createBitmap(loadedImage, 0,
									0, width, width, matrix, true);
							destImageView.setImageBitmap(loadedImage);
						}
					}, null);
			break;
		case CENTER_CROP:
			// Only this case sets a scale type; IMG_NONE keeps whatever scale type the view
			// already has.
			destImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			destImageView.setImageResource(default_img_id);
			// displayImage itself shows the loaded picture in the view.
			imgLoader.displayImage(imgUrl, new ImageViewAware(destImageView), optionsBuilder.build(), mImageSize,
					null, null);
			break;
		case IMG_NONE:
			destImageView.setImageResource(default_img_id);
			imgLoader.displayImage(imgUrl, new ImageViewAware(destImageView), optionsBuilder.build(), mImageSize,
					null, null);
			break;
		case SHOW_HEAD2:
			destImageView.setImageResource(default_img_id);
			imgLoader.displayImage(imgUrl, new ImageViewAware(destImageView), optionsBuilder.build(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// 从左上角截取 短边 x 图片高 的区域，不缩放
							int width = Math.min(loadedImage.getWidth(),
									loadedImage.getHeight());
							// multiple is 1, so nothing is scaled: a 400x300 image yields a
							// 300x300 crop, while a 300x400 portrait keeps its full 300x400.
							Matrix matrix = new Matrix();
							float multiple = 1.0f;
							int height = loadedImage.getHeight();
							matrix.postScale(multiple, multiple);
							loadedImage = Bitmap.createBitmap(loadedImage, 0,
									0, width, height, matrix, true);
							destImageView.setImageBitmap(loadedImage);
						}
					});
			break;
		case IMG_BITMAP:// 展示Bitmap图片
			destImageView.setImageResource(default_img_id);
			imgLoader.displayImage(imgUrl, new ImageViewAware(destImageView), optionsBuilder.build(), mImageSize,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The subsampled, recompressed bitmap replaces the one the loader
							// decoded.
							Bitmap bitmap_new = comp(loadedImage);
							destImageView.setImageBitmap(bitmap_new);
						}
					}, null);
			break;
		default:
			break;
		}
	}

	// 图片大小处理
	private static Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 comes first; only when that JPEG exceeds 1024 KB by integer division is it
		// re-encoded at 50, and that byte array is what both decodes below read.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds true the decode returns no pixels and only fills outWidth and
		// outHeight, which set the sample factor.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 300f;// 这里设置高度为300f
		float ww = 300f;// 这里设置宽度为300f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side is compared with 300. For example, 1200x800 gives be = 4. A square
		// image is scaled by its width. The decoder may round an inSampleSize that is not a power
		// of two.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		// Decodes from a new stream over the same bytes, since the bounds pass already read from
		// the first one.
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Encodes as JPEG at quality 90, then re-encodes while the result is over 100 KB, and decodes
	 * the final bytes into a new Bitmap. Each loop pass uses options, which starts at 100 and
	 * drops by 10, so the qualities run 90, 100, 90, 80 and so on.
	 */
	private static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 90, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		int options = 100;
		// Integer KB: 103,423 bytes counts as 100 KB and stops the loop, while 103,424 bytes
		// counts as 101 and continues it.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}
}

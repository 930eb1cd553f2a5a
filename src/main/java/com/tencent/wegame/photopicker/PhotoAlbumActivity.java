/*
 * Lists the device's photo albums and opens the chosen one in PhotoGridActivity, where photos are
 * picked into the shared static SelectedPaths. initDelegate clears that selection, seeds it from
 * the "init_selection" extra, requests storage permission before loading, and registers for
 * EventBus. Albums load on the disk executor and replace the list on the main executor.
 * AlbumUpdateEvent updates or removes an album matched by name. When the grid returns RESULT_OK,
 * this page returns SelectedPaths.paths as "photos" and finishes. The adapter decodes each album's
 * first photo as a thumbnail in the background and caches it by path.
 */
package com.tencent.wegame.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.util.AppExecutors;
import com.tencent.wegame.core.util.IoUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.photopicker.base.Album;
import com.tencent.wegame.photopicker.base.AlbumLoader;
import com.tencent.wegame.photopicker.base.AlbumUpdateEvent;
import com.tencent.wegame.photopicker.base.SelectedPaths;

import app.log2.Logger;
import lib.permission.helper.PermissionHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotoAlbumActivity extends BaseActivity {

	static Logger log = new Logger("photo", "CPhotoAlbumActivity");

	private ListView albumListView;
	private List<Album> albums;
	private PhotoAlbumAdapter adapter;
	private PermissionHelper permissionHelper;

	public static void start(Activity activity, int maxCount, int requestCode, String sendBtnLabel) {
		Intent intent = createIntent(activity, maxCount, sendBtnLabel);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * These extras reach the grid page because openAlbum copies all of this page's extras onto its
	 * Intent.
	 */
	public static Intent createIntent(Activity activity, int maxCount, String sendBtnLabel) {
		Intent intent = new Intent(activity, PhotoAlbumActivity.class);
		intent.putExtra("max_count", maxCount);
		intent.putExtra("send_btn_label", sendBtnLabel);
		return intent;
	}

	@Override
	public void initDelegate() {
		super.initDelegate();
		setContentView(R.layout.activity_photo_album);
		permissionHelper = new PermissionHelper();
		applyFitsSystemWindows();

		albumListView = (ListView) findViewById(R.id.lv_album);
		albums = new ArrayList<Album>();
		adapter = new PhotoAlbumAdapter(this, albums);
		albumListView.setAdapter(adapter);
		albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				openAlbum(position);
			}
		});

		// SelectedPaths is static, so it is reset first; otherwise a previous session's picks
		// would leak into this one.
		SelectedPaths.reset();
		ArrayList<String> selected = getIntent().getStringArrayListExtra("init_selection");
		if (selected != null) {
			SelectedPaths.paths.addAll(selected);
		}

		requestPermissionAndLoad();


		// The unregister call in onDestroy pairs with this registration.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used by openAlbum, so only a confirmed grid selection ends
		// this page.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("photos", SelectedPaths.paths);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Albums are matched by name and only the first match is changed. A count of 0 removes the
	 * album, and names not in the list are ignored rather than added. Removal goes through the
	 * iterator to avoid a ConcurrentModificationException.
	 */
	@Subscribe
	public void onUpdatePhotoAlbumEvent(AlbumUpdateEvent event) {
		boolean found = false;
		for (Iterator<Album> iterator = albums.iterator(); iterator.hasNext();) {
			Album curr = iterator.next();
			if (curr.name.equals(event.album.name)) {
				found = true;
				if (event.album.count == 0) {
					iterator.remove();
				} else {
					curr.count = event.album.count;
					curr.coverPath = event.album.coverPath;
					curr.items = event.album.items;
				}
				break;
			}
		}

		if (found) {
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void applyFitsSystemWindows() {
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		title.setText(AppUtils.getString(R.string.photo_album_activity));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The commit button is hidden; the selection is returned only through onActivityResult.
		findViewById(R.id.commit).setVisibility(View.INVISIBLE);
	}

	@Override
	protected boolean isImmersiveStatusBar() {
		return true;
	}

	private void openAlbum(int position) {
		Intent intent = new Intent(getContext(), PhotoGridActivity.class);
		// Copying all extras forwards max_count, send_btn_label and init_selection to the grid
		// page.
		intent.putExtras(getIntent());
		intent.putExtra("album", albums.get(position));
		startActivityForResult(intent, 1);
	}

	private void requestPermissionAndLoad() {
		permissionHelper.setOnGrantedListener(new PermissionHelper.OnGrantedListener() {
			@Override
			public void onGranted(String[] permissions, String[] notGranted) {
				loadAlbums();
			}
		});

		permissionHelper.setOnDeniedListener(new PermissionHelper.OnDeniedListener() {

			@Override
			public void onDenied(String[] permissions) {
				PhotoAlbumActivity.this.finish();
			}

		});

		permissionHelper.request(this, new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
		}, null);
	}

	/**
	 * Loading runs off the main thread, but the list shared with the adapter is changed only on
	 * the main executor, together with notifyDataSetChanged.
	 */
	private void loadAlbums() {
		AppExecutors.getInstance().diskExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final List<Album> loaded = AlbumLoader.getInstance(getContext()).loadAlbums(true);
				AppExecutors.getInstance().mainExecutor().execute(new Runnable() {
					@Override
					public void run() {
						albums.clear();
						albums.addAll(loaded);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	private static class PhotoAlbumAdapter extends BaseAdapter {

		/**
		 * Keyed by file path and never evicted; it is read in getView and written only on the main
		 * executor.
		 */
		private Map<String, Bitmap> bitmapCache = new HashMap<>();

		public PhotoAlbumAdapter(Activity context, List<Album> albums) {
			this.context = context;
			this.albums = albums;
		}

		Activity context;

		List<Album> albums;

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return albums == null ? 0 : albums.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			View albumView = convertView;

			if (convertView == null) {
				holder = new ViewHolder();
				albumView = View.inflate(context, R.layout.listitem_photo_album, null);
				holder.thumbnail = (ImageView) albumView.findViewById(R.id.iv_image);
				holder.nameView = (TextView) albumView.findViewById(R.id.name);
				albumView.setTag(holder);
			} else {
				holder = (ViewHolder) albumView.getTag();
			}

			Album album = albums.get(position);

			holder.nameView.setText(album.name + "(" + album.count + ")");

			if (album.items != null && album.items.size() > 0) {
				final String path = album.items.get(0).path;
				// The path tag lets a late decode tell whether this recycled row still shows the
				// same album before setting its image.
				holder.thumbnail.setTag(path);
				Bitmap cached = bitmapCache.get(path);
				if (cached != null) {
					holder.thumbnail.setImageBitmap(cached);
				} else {
					// 加载图片
					holder.thumbnail.setImageBitmap(null);

					final ViewHolder finalHolder = holder;
					AppExecutors.getInstance().diskExecutor().execute(new Runnable() {
						@Override
						public void run() {
							// The target is 63 dp on each side, for example 189 px at density 3.
							final Bitmap bitmap = decodeSampledBitmap(path, dpToPx(63), dpToPx(63));
							if (bitmap != null) {
								// 切换回主线程，更新图片
								AppExecutors.getInstance().mainExecutor().execute(new Runnable() {
									@Override
									public void run() {
										bitmapCache.put(path, bitmap);
										if (path.equals(finalHolder.thumbnail.getTag())) {
											finalHolder.thumbnail.setImageBitmap(bitmap);
										}
									}
								});
							}
						}
					});
				}
			} else {
				// Clearing the tag makes any pending decode for this row's earlier path skip it.
				holder.thumbnail.setTag(null);
				holder.thumbnail.setImageBitmap(null);
			}

			return albumView;
		}

		// 根据屏幕密度，将 dp 值转换为像素单位
		public static int dpToPx(int dp) {
			float density = ContextHolder.getApplicationContext().getResources().getDisplayMetrics().density;
			// The cast truncates; 63 dp at density 2.625 gives 165.375, stored as 165.
			return (int) (dp * density);
		}

		/**
		 * 计算一个合适的采样率，根据指定的宽高。
		 *
		 * @param options 图片选项
		 * @param reqWidth 要求的宽
		 * @param reqHeight 要求的高
		 * @return 采样率
		 */
		public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

			// 图片的原始尺寸
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			// The sample doubles until both sides fit. For a 4000x3000 image and a 189x189 target,
			// 4000 / 16 = 250 still exceeds 189, while at 32 the sides are 125 and 93, so 32 is
			// returned.
			if (height > reqHeight || width > reqWidth) {

				// 采样率按2的幂翻倍，直到宽高都不超过要求的尺寸
				while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
					inSampleSize *= 2;
				}
			}

			return inSampleSize;
		}

		/**
		 * Flips and other orientations map to 0, as does any failure to read the EXIF data.
		 */
		public static int readRotationDegree(String path) {
			try {
				ExifInterface exif = new ExifInterface(path);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						return 90;
					case ExifInterface.ORIENTATION_ROTATE_180:
						return 180;
					case ExifInterface.ORIENTATION_ROTATE_270:
						return 270;
					default:
						return 0;
				}
			} catch (Exception e) {
				return 0;
			}
		}

		/**
		 * Returns null for a missing file, an IOException or an undecodable image; otherwise it
		 * returns a sampled bitmap, rotated for JPEG paths.
		 */
		public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
			// 首先，只读取出图片的宽高，不去解码图片
			final File file = new File(path);
			BufferedInputStream in = null;
			if (file.exists()) {
				try {
					in = new BufferedInputStream(new FileInputStream(file));

					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(in, null, options);

					// The bounds pass consumes the stream, so a new stream is opened for each full
					// decode.
					in.close();

					// 根据要求的宽高计算实际的采样率
					options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

					// 现在，正常的解码图片。
					options.inJustDecodeBounds = false;
					boolean decodeSuccess = false;
					Bitmap bitmap = null;
					// Each Exception doubles the sample and retries. The loop ends after the first
					// decode that does not throw an Exception, even if that decode returns null.
					while (!decodeSuccess) {
						in = new BufferedInputStream(new FileInputStream(file));
						try {
							bitmap = BitmapFactory.decodeStream(in, null, options);
							decodeSuccess = true;
						} catch (Exception e) {
							// 解码失败时加大采样率后重试
							options.inSampleSize *= 2;
						}
						in.close();
					}
					if (bitmap == null) {
						return null;
					}

					// Only paths ending in .jpg or .jpeg (lower or upper case) have their EXIF
					// rotation applied.
					if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG")) {
						int degree = readRotationDegree(path);
						if (degree > 0) {
							Matrix m = new Matrix();
							m.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

							bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
						}
					}
					return bitmap;
				} catch (IOException e) {
					Log.e("CPhotoAlbumActivity", Log.getStackTraceString(e));
					return null;
				} finally {
					// This closes the last stream again when the body has returned or thrown
					// before its own close.
					IoUtils.closeQuietly(in);
				}
			} else {
				return null;
			}
		}

		static class ViewHolder {

			private ImageView thumbnail;
			private TextView nameView;

		}

	}
}

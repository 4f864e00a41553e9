/*
 * Full-screen image viewer that pages through either a list of web URLs or local paths, or a
 * single drawable resource. The static pics and res lists are filled by openForImage before the
 * activity starts and are read by ImageAdapter. A non-empty res switches every part into resource
 * mode. Long-pressing a web image opens a popup that saves or shares it. Either action first
 * downloads the image to a pictures path when no non-empty copy exists there.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.FileUtils;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.OkUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.soltelor.visa.utils.ToastUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;

public class ClickImage extends BaseActivity {

	@BindView(R.id.main_statuTop)
	View main_statuTop;
	@BindView(R.id.click_left)
	LinearLayout click_left;
	@BindView(R.id.click_pager)
	ViewPager click_grid;
	@BindView(R.id.click_number)
	TextView click_number;
	private ImageAdapter adapter = new ImageAdapter();

	/**
	 * Static so the openForImage overloads can hand data to the new activity without putting lists
	 * into the intent; each overload clears both lists so the two modes never mix.
	 */
	public static ArrayList<String> pics = new ArrayList<>();
	public static ArrayList<Integer> res = new ArrayList<>();
	/**
	 * Current page; it starts from the intent's "index" extra, or 0 when that is absent, and is
	 * updated on every page change.
	 */
	private int index = 0;

	public static void openForImage(Context context, ArrayList<String> selects, int ints) {
		res.clear();
		pics.clear();
		pics.addAll(selects);
		context.startActivity(new Intent(context, ClickImage.class).putExtra("index", ints));
	}

	/**
	 * Resource mode shows exactly one page, and no index extra is set, so the viewer opens at page
	 * 0.
	 */
	public static void openForImage(Context context, Integer ints) {
		pics.clear();
		res.clear();
		res.add(ints);
		context.startActivity(new Intent(context, ClickImage.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_click_image);
		ButterKnife.bind(this);
		setStatuTop(main_statuTop);
		index = getIntent().getIntExtra("index", 0);
		initView();
	}


	public void initView() {
		click_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Keeps up to three pages on each side alive, so nearby images are not reloaded when
		// swiping back.
		click_grid.setOffscreenPageLimit(3);
		click_grid.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				index = i;
				// The position is shown one-based: on the third of five pages the label reads
				// "3/5".
				click_number.setText((index + 1) + "/" + pics.size());
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// The counter is hidden in resource mode because pics is empty there and the label would
		// read "1/0".
		if (res.size() > 0) {
			click_number.setVisibility(View.GONE);
		} else {
			click_number.setText((index + 1) + "/" + pics.size());
			click_number.setVisibility(View.VISIBLE);
		}
		click_grid.setAdapter(adapter);
		// Set after the adapter so the starting index refers to pages that exist.
		click_grid.setCurrentItem(index);
	}

	@Override
	protected void setPresenter() {

	}

	public class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			if (res.size() > 0) {
				return res.size();
			} else {
				return pics.size();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View convertView = View.inflate(ClickImage.this, R.layout.click_image, null);
			final ImageView iVa = convertView.findViewById(R.id.image);
			final ProgressBar progressBarLocal = convertView.findViewById(R.id.pb_load_local);

			// Strings starting with "http" are loaded as URLs and get the long-press menu; other
			// strings are treated as local file paths and get no menu.
			if (res.size() > 0) {
				GlideUtils.setGlide(res.get(position), R.drawable.shape_transparent, iVa);
			} else {
				final String url = pics.get(position);
				if (url.startsWith("http")) {
					GlideUtils.setGlide(url, R.drawable.shape_transparent, iVa);
					iVa.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							showLong(url);
							return true;
						}
					});
				} else {
					GlideUtils.setGlide(new File(url), R.drawable.shape_transparent, iVa);
				}
			}

			container.addView(convertView);
			return convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page view is inflated fresh in instantiateItem and never reused, so removing it
			// from the container is all that is needed.
			container.removeView((View) object);
		}


		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void showLong(final String content) {
		View view = View.inflate(this, R.layout.view_click_image, null);
		TextView click_send = view.findViewById(R.id.click_send);
		TextView click_save = view.findViewById(R.id.click_save);
		TextView click_no = view.findViewById(R.id.click_no);
		if (content.startsWith("http")) {
			click_save.setVisibility(View.VISIBLE);
		} else {
			click_save.setVisibility(View.GONE);
		}
		click_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupUtil.closePopup();
			}
		});
		click_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupUtil.closePopup();
				download(content, false);
			}
		});
		click_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupUtil.closePopup();
				download(content, true);
			}
		});
		PopupUtil.showViewEvery(view, click_left, Gravity.BOTTOM, true);
	}

	private void download(String content, final boolean isShare) {
		// Local paths skip the download: share sends the file directly, and save does nothing.
		if (!content.startsWith("http")) {
			if (isShare) {
				share(content);
			}
			return;
		}
		final File file = new File(FileUtils.getPicturesPath(content));
		// An existing non-empty file is reused, while a zero-length file counts as missing and is
		// downloaded again.
		if (file.exists() && file.length() > 0) {
			if (isShare) {
				share(file.getAbsolutePath());
			} else {
				ToastUtil.showToast("文件存在");
			}
		} else {
			// The loading dialog is shown here, and closed in the callbacks, through
			// runOnUiThread, so the dialog is touched only on the main thread whichever thread
			// calls in.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showLoading();
				}
			});

			// Downloads into the target file's parent directory under its name, so the later share
			// or success message points at the path checked above.
			OkUtil.downloadAsyn(content, file.getParentFile().getAbsolutePath(), file.getName(),
					new OkUtil.ResultCallback() {
						@Override
						public void onError(Request request, Exception e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									closeDialog();
								}
							});
							if (isShare) {
								ToastUtil.showToast("分享失败");
							} else {
								ToastUtil.showToast("保存失败");
							}
						}

						@Override
						public void onResponse(String response) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									closeDialog();
								}
							});
							if (isShare) {
								share(file.getAbsolutePath());
							} else {
								ToastUtil.showToast("保存成功\n" + file.getAbsolutePath());
							}
						}
					});
		}
	}

	private void share(String paths) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// The chooser receives a file Uri for the path, tagged as a JPEG image.
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths)));
		startActivity(Intent.createChooser(shareIntent, "分享"));
	}
}

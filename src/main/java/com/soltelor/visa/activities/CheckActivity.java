/*
 * Lists the orders tied to a visa id on a full-window screen and returns the user's choice to the
 * caller through activity results. open starts it for result with request code 1234. onCreate
 * binds views, reads the id and requests the orders, whose JSON objects fill list and are drawn by
 * CheckAdapter. Tapping a row stores its orderId in selected and redraws, so only that row is
 * marked. Continue returns result 1236 with the chosen id, create returns 1235, and the close
 * controls finish without setting a result.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Raw order objects from the server, shared with CheckAdapter, which reads its size and items
	 * directly.
	 */
	private ArrayList<JSONObject> list = new ArrayList<>();
	private String id;
	private CheckAdapter adapter = new CheckAdapter();
	@BindView(R.id.list_ll)
	LinearLayout list_ll;
	@BindView(R.id.check_close)
	ImageView check_close;
	@BindView(R.id.list_recycler)
	RecyclerView list_recycler;
	@BindView(R.id.check_create)
	TextView check_create;
	@BindView(R.id.check_cont)
	TextView check_cont;
	/**
	 * orderId of the chosen row; it is null until the user taps a row, and the adapter compares
	 * every row against it.
	 */
	String selected;

	/**
	 * Does nothing when ClickUtils.isFastClick returns false; otherwise the caller later receives
	 * request code 1234 in onActivityResult.
	 */
	public static void open(Activity activity, String id) {
		if (ClickUtils.isFastClick()) {
			Intent intent=new Intent(activity, CheckActivity.class);
			intent.putExtra("id", id);
			activity.startActivityForResult(intent, 1234);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");
		// Forces the window to fill the screen width and height regardless of its default size.
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		initView();
		// initView runs first so the adapter is attached before the request callback notifies it.
		initData();
	}

	public void initView() {
		list_ll.setOnClickListener(this);
		check_close.setOnClickListener(this);
		check_create.setOnClickListener(this);
		check_cont.setOnClickListener(this);
		list_recycler.setLayoutManager(new LinearLayoutManager(this));
		list_recycler.setAdapter(adapter);
	}

	public void initData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("visaId", id);
		// On failure nothing happens and the list stays empty. On success, each non-null object in
		// the data array is appended. A body that is not valid JSON leaves list unchanged.
		HttpManager.getInstance(this).orderList(map, new ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					JSONArray array = object.optJSONArray("data");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.optJSONObject(i);
							if (item != null) {
								list.add(item);
							}
						}
					}
				} catch (JSONException e) {

				}
				// Runs even after a parse error, redrawing whatever list currently holds.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onReqFailed(int errCode, String errorMsg) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Tapping the outer container or the close icon both finish without calling setResult.
			case R.id.list_ll:
			case R.id.check_close:
				finish();
				break;
			case R.id.check_create:
				setResult(1235);
				finish();
				break;
			case R.id.check_cont:
				// Continue works only after a row has been chosen; otherwise a toast asks the user
				// to pick an order and the screen stays open.
				if (!TextUtils.isEmpty(selected)) {
					setResult(1236, new Intent().putExtra("id", selected));
					finish();
				} else {
					showToast("请你选择继续办理订单");
				}
				break;
		}
	}

	@Override
	protected void setPresenter() {

	}

	public class CheckAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

		public CheckAdapter() {

		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public MyRecycleHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_list, parent, false);
			MyRecycleHolder holder = new MyRecycleHolder(viewType, convertView);
			return holder;
		}

		@Override
		public void onBindViewHolder(final MyRecycleHolder holder, int position) {
			final JSONObject object = list.get(position);
			final String orderId = object.optString("orderId");
			final String visaId = object.optString("visaId");

			String travelTime = object.optString("travelTime");
			String visaTitle = object.optString("visaTitle");

			// optString never returns null, so equals works even while selected is still null; in
			// that case every row compares false and none is marked.
			if (orderId.equals(selected)) {
				holder.choose.setSelected(true);
			} else {
				holder.choose.setSelected(false);
			}
			holder.number.setText(orderId);
			holder.time.setText(travelTime);
			holder.choosell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both the check area and the whole row select the order. Tapping an already
					// marked row changes nothing. A new choice redraws every row so the previous
					// one loses its mark.
					if (!holder.choose.isSelected()) {
						selected = orderId;
						notifyDataSetChanged();
					}
				}
			});
			holder.itemClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!holder.choose.isSelected()) {
						selected = orderId;
						notifyDataSetChanged();
					}
				}
			});
			JSONArray array = object.optJSONArray("personList");
			// Clears people left in a recycled holder before adding this order's people, if any.
			holder.peoples.removeAllViews();
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					View itemView = View.inflate(holder.number.getContext(), R.layout.item_check_people, null);
					TextView name = itemView.findViewById(R.id.check_name);
					TextView positionView = itemView.findViewById(R.id.check_position);
					TextView percent = itemView.findViewById(R.id.check_percent);
					TextView des = itemView.findViewById(R.id.check_des);
					JSONObject itemObject = array.optJSONObject(i);
					// Only name, type and percent are shown. A percent of 50 is displayed as
					// "50%", and a missing percent becomes "" plus the sign, shown as "%".
					String typeName = itemObject.optString("type");
					String percentNum = itemObject.optString("percent");
					name.setText(itemObject.optString("name"));
					positionView.setText(typeName);
					percent.setText(percentNum + "%");
					holder.peoples.addView(itemView);
				}
			}
		}
	}

	/**
	 * Looks up a row's views once per inflated row so binding does not search the tree each time;
	 * the viewType argument is passed along but plays no part in the lookup.
	 */
	public class MyRecycleHolder extends RecyclerView.ViewHolder {
		LinearLayout itemClick;
		TextView number;
		TextView time;
		LinearLayout peoples;
		LinearLayout choosell;
		ImageView choose;

		public MyRecycleHolder(int viewType, View convertView) {
			super(convertView);
			getholder(viewType, convertView);
		}

		public void getholder(int viewType, View convertView) {
			itemClick = convertView.findViewById(R.id.itemClick);
			number = convertView.findViewById(R.id.check_number);
			time = convertView.findViewById(R.id.check_time);
			peoples = convertView.findViewById(R.id.check_peoples);
			choosell = convertView.findViewById(R.id.check_choosell);
			choose = convertView.findViewById(R.id.check_choose);
		}

	}

}

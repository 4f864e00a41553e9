/*
 * Shows a two-level state and city picker in one RecyclerView and switches between the levels
 * through the mutable flag. In state mode each row is a state. Tapping a state that has cities
 * stores its index in index_state, fills the header views passed to setView, sets flag to
 * FLAG_CITY and redraws, so the same list now shows that state's cities. Tapping a leaf, meaning a
 * city or a state with no cities, builds an Area and passes it to the result listener. When the
 * data holds exactly one state, state mode skips straight to listing that state's cities.
 */
package com.soltelor.lvliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.Area;
import com.soltelor.lvliao.model.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<VH> {
    private List<CityBean.StatesBean> datas;
    /**
     * Index into datas of the state whose cities are listed in FLAG_CITY mode; both getItemCount
     * and onBindViewHolder read it, so it must stay below datas.size().
     */
    public int index_state = 0;
    /**
     * Position of the last picked city, or of the picked state when that state had no cities.
     */
    public int index_city = 0;
    /**
     * Only matters in getItemCount when flag is neither FLAG_STATE nor FLAG_CITY, where it forces
     * a count of 80.
     */
    private boolean enableLoadMore = false;
    /**
     * Current level, FLAG_STATE or FLAG_CITY; changing it without notifyDataSetChanged leaves rows
     * bound for the old level.
     */
    public int flag;
    public static final int FLAG_STATE = 1;
    public static final int FLAG_CITY = 2;
    private TextView areaTv;
    private TextView cityTv;
    private View areaView;
    OnItemClickListener onItemClickListener = null;
    OnResultListener onResultListener = null;
    private Context context;

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Replaces the list and redraws every row; flag and index_state are kept, so in city mode
     * index_state must still be valid for the new list.
     */
    public void setNewData(List<CityBean.StatesBean> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    public CityAdapter(Context context,List<CityBean.StatesBean> datas, int flag) {
        this.datas = datas;
        this.flag = flag;
        this.context = context;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public void setIndexState(int index_state) {
        this.index_state = index_state;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = new VH(View.inflate(context, R.layout.item_city_rv,null));
        return vh;
    }

    /**
     * Header views revealed when the user drills into a state; they must be set before any state
     * with cities is tapped, because the click handler writes to them directly.
     */
    public void setView(TextView areaTv, View areaView, TextView cityTv) {
        this.areaTv = areaTv;
        this.areaView = areaView;
        this.cityTv = cityTv;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Each bind installs a new click listener that captures this position and replaces
        // whatever listener the recycled row held.
        switch (flag) {
            case FLAG_STATE:
                if (datas.size() == 1) {
                    // A single state: list its cities directly
                    holder.tv.setText(datas.get(0).getCitys().get(position).getName());
                    holder.tv.setOnClickListener(v -> {
                                CityBean.StatesBean statesBean = datas.get(0);
                                CityBean.StatesBean.CitysBean citysBean = statesBean.getCitys().get(position);
                                // Both cityName and areaCode come from the state name; only
                                // areaCode falls back to an empty string when that name is null.
                                String cityName = statesBean.getName();
                                String areaCode = statesBean.getName() == null ? "" : statesBean.getName() ;
                                String areaName = citysBean.getName();
                                Area area = new Area(cityName, areaCode, areaName);
                                if (onResultListener != null) {
                                    onResultListener.onResult(area);
                                }
                            }
                    );
                } else {
                    holder.tv.setText(datas.get(position).getName());
                    holder.tv.setOnClickListener(v -> {
                                // A state with no cities is itself the final pick, so Area gets an
                                // empty third argument instead of a city name.
                                if (datas.get(position).getCitys().size() == 0) {
                                    index_city = position;
                                    CityBean.StatesBean statesBean = datas.get(index_city);
                                    String cityName = statesBean.getName();
                                    String areaCode = statesBean.getName();
                                    Area area = new Area(cityName, areaCode, "");
                                    if (onResultListener != null) {
                                        onResultListener.onResult(area);
                                    }
                                } else {
                                    // Drilling down: remember the state, reveal the header, switch
                                    // to city mode and redraw, after which getItemCount returns
                                    // this state's city count; for example, tapping a state with
                                    // 12 cities turns the list into 12 city rows.
                                    index_state = position;
                                    areaTv.setText(datas.get(position).getName());
                                    areaView.setVisibility(View.VISIBLE);
                                    cityTv.setVisibility(View.VISIBLE);
                                    flag = FLAG_CITY;
                                    notifyDataSetChanged();
                                }
                            }
                    );
                }

                break;
            case FLAG_CITY:
                // The row position indexes the cities of datas[index_state], which matches the
                // count getItemCount returns in this mode.
                holder.tv.setText(datas.get(index_state).getCitys().get(position).getName());
                holder.tv.setOnClickListener(v -> {
                            index_city = position;
                            CityBean.StatesBean statesBean = datas.get(index_state);
                            CityBean.StatesBean.CitysBean citysBean = statesBean.getCitys().get(position);
                            String cityName = statesBean.getName();
                            String areaCode = statesBean.getName() == null ? "" : statesBean.getName();
                            String areaName = citysBean.getName();
                            Area area = new Area(cityName, areaCode, areaName);
                            if (onResultListener != null) {
                                onResultListener.onResult(area);
                            }
                        }
                );
                break;
        }

    }


    @Override
    public int getItemCount() {
        int count;
        if (datas == null) {
            count = 0;
        } else {
            if (enableLoadMore) {
                count = 80;
            } else {
                count = datas.size();
            }
            if (datas != null) {
                // The flag decides the final count in both modes. In state mode a single state
                // counts its cities instead, so one state with 7 cities gives 7 rows. In city mode
                // the count is the number of cities in the selected state.
                switch (flag) {
                    case FLAG_STATE:
                        count = datas.size();
                        if (count == 1) {
                            count = datas.get(0).getCitys().size();
                        }
                        break;
                    case FLAG_CITY:
                        count = datas.get(index_state).getCitys().size();
                        break;
                }
            }
        }
        return count;
    }

    public interface OnResultListener {
        void onResult(Area area);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}

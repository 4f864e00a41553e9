/*
 * Binds point tasks into rows of item_sign_task, showing progress as rounds earned over rounds
 * allowed and marking each row done or not done. The done flag computed during binding is captured
 * by the row's button listener and passed to the TaskClickListener, which must be set before any
 * button is tapped.
 */
package com.soltelor.rewardpoint.adapter;

import android.widget.Button;

import com.soltelor.lvliao.R;
import com.soltelor.rewardpoint.bean.ScoreTaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RewardPointSignAdapter extends BaseQuickAdapter<ScoreTaskBean.Data.ScoreTaskList, BaseViewHolder> {

    private TaskClickListener mTaskClickListener;

    public RewardPointSignAdapter() {
        super(R.layout.item_sign_task);
    }

    public void setTaskClickListener(TaskClickListener mTaskClickListener) {
        this.mTaskClickListener = mTaskClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreTaskBean.Data.ScoreTaskList item) {
        helper.setText(R.id.tv_task_name, item.getTaskName());
        helper.setText(R.id.tv_task_point, item.getUpperLimit() + "积分");

        int upperLimit = item.getUpperLimit();
        int userScore = item.getUserScore();
        int onceScore = item.getOnceScore();

        // Both counts use integer division by the per-completion score. With upperLimit 50,
        // onceScore 10 and userScore 25, pointZ is 5, point is 2, and the row reads 2/5.
        int pointZ = upperLimit / onceScore;
        int point = userScore / onceScore;

        helper.setText(R.id.tv_task_progress, point + "/" + pointZ);

        Button btn_state = helper.getView(R.id.btn_state);

        boolean state;
        // A row counts as done once the rounds earned reach the cap, so point exceeding pointZ
        // also counts as done.
        if (point >= pointZ) {

            btn_state.setText("已完成");
            btn_state.setBackgroundResource(R.drawable.bg_e7daff_solid_90);
            helper.setImageResource(R.id.iv_tag,R.mipmap.rpointsignyi);
            state = true;

        } else {

            btn_state.setText("未完成");
            btn_state.setBackgroundResource(R.drawable.bg_9385ff_solid_90);
            helper.setImageResource(R.id.iv_tag,R.mipmap.rpointsignwei);
            state = false;
        }

        // state is captured on each bind, so a tap reports the status shown when this row was last
        // bound.
        helper.getView(R.id.btn_state).setOnClickListener(v -> mTaskClickListener.onTaskClickListener(item, state));

    }

    public interface TaskClickListener {

        void onTaskClickListener(ScoreTaskBean.Data.ScoreTaskList item, boolean state);

    }

}

/*
 * Lists recordings and plays them through MediaManager, tracking one active row. playing holds
 * that row's index or -1, and paused says whether it is paused. play switches the state, and every
 * change rebinds the whole list so that only the active, unpaused row shows a pause icon. When a
 * clip finishes, the completion callback clears playing.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.manager.MediaManager;
import cn.bravidor.www.nggf.model.bean.RecorderResults;

import java.util.List;

/**
 * 页面录音列表：点击一行播放，再点暂停/继续
 */
public class RecorderDetailAdapter extends RecyclerView.Adapter<RecorderDetailAdapter.ViewHolder> {
    private List<RecorderResults.Recoder> datas;
    private LayoutInflater inflater;
    /**
     * Index of the row whose clip is active, or -1 for none.
     */
    private int playing = -1;
    /**
     * Meaningful only while playing is not -1.
     */
    private boolean paused;

    // type（页面类型）和 recorder（CanRecord）列表本身不用
    public RecorderDetailAdapter(Activity context, List<RecorderResults.Recoder> datas, String type, int recorder) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recorder_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecorderResults.Recoder recoder = datas.get(position);
        holder.tvUser.setText(recoder.getUserName());
        holder.tvTime.setText(recoder.getRecordTime());
        // Appends a double-quote mark, so a length of 12 shows as 12".
        holder.tvLength.setText(recoder.getRecordLength() + "\"");
        // Shows pause only for the active row while it is playing. Every other row, and a paused
        // active row, shows play.
        holder.ivPlay.setImageResource(position == playing && !paused ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time, not the position
                // captured at bind time.
                play(holder.getAdapterPosition());
            }
        });
    }

    private void play(final int position) {
        // Trace: tap row 2 with playing -1 and playback starts (playing 2, paused false). Tap 2
        // again to pause (paused true), and again to resume (paused false). Tapping row 3 starts
        // its clip.
        if (position == playing) {
            if (paused) {
                MediaManager.resume();
            } else {
                MediaManager.pause();
            }
            paused = !paused;
        } else {
            MediaManager.playSound(datas.get(position).getRecordUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets to no active row, so all icons go back to play.
                    playing = -1;
                    notifyDataSetChanged();
                }
            });
            playing = position;
            paused = false;
        }
        // Full rebind so both the previous and the new active rows update their icons.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_length)
        TextView tvLength;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding.
            ButterKnife.bind(this, itemView);
        }
    }
}

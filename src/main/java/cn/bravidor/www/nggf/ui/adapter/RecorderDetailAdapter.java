package cn.bravidor.www.nggf.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.bravidor.www.nggf.model.bean.RecorderResults;

// SKELETON(issue 8): replaced by the voice note list adapter.
public class RecorderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecorderDetailAdapter(Activity context, List<RecorderResults.Recoder> datas, String type, int recorder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

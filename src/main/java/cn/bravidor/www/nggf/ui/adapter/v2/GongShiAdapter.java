/*
 * Lists the formulas held in a GongShiBean. Each row shows the decoded formula text, name and
 * unit, plus a tick box, a delete button and, in the phone flavour, a save button. Ticks are kept
 * in two structures that change together: map holds ticked positions so recycled rows redraw
 * correctly, and checkData holds the ticked beans returned by getCheckData. Delete and save taps
 * are throttled to one per second and passed to their listeners with the formula ID. removeData
 * drops a row and shifts the tick positions. setDatas must run before layout, since getItemCount
 * reads the bean.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;

import com.jakewharton.rxbinding.view.RxView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GongShiAdapter extends RecyclerView.Adapter<GongShiAdapter.GongShiHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * 记录CheckBox选中状态
     */

    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * 记录选中的公式
     */
    private List<GongShiBean.ResultsBean> checkData = new LinkedList<>();
    private List datas;
    /**
     * Set through setDatas. removeData changes its result list in place.
     */
    private GongShiBean gongShiBean;

    public GongShiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public GongShiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (BuildConfig.FLAVOR.equals("pad")) {
            view = inflater.inflate(R.layout.item_gongshi_pad, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_gongshi_phone, parent, false);
        }
        GongShiHolder viewHolder = new GongShiHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GongShiHolder holder, final int position) {
        // A decoding failure is printed and swallowed. The rest of that bind is then skipped,
        // including the click, tick and button wiring.
        try {
            onGongShiBindViewHolder(holder, position);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 公式管理绑定数据
     */
    private void onGongShiBindViewHolder(final GongShiHolder holder, final int position) throws UnsupportedEncodingException {
        // The bean holds these texts encoded and they are decoded for display; the save button
        // later reads the decoded name and unit back from these views.
        holder.tvGongShi.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getShowGS()));
        holder.tvGongShiName.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getName()));
        holder.tvUnit.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getUnit()));
        holder.ll_gongshi_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be set before a row is tapped.
                listener.onGongShiItemClick(position, gongShiBean.getResults().get(position));
            }
        });
        // This is attached before the setChecked call below, so a recycled box loses the previous
        // row's listener first, and restoring its state updates this row's entries rather than
        // another row's.
        holder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Keys are adapter positions and only ticked ones are stored, so every value
                    // is true.
                    map.put(position, isChecked);
                    // A rebind re-ticks a ticked row's box; its bean is already listed then.
                    if (!checkData.contains(gongShiBean.getResults().get(position))) {
                        checkData.add(gongShiBean.getResults().get(position));
                    }
                } else {
                    // Removal depends on ResultsBean equality; removing a bean that is not listed
                    // changes nothing.
                    checkData.remove(gongShiBean.getResults().get(position));
                    map.remove(position);
                }
            }
        });
        // Restoring the box from map keeps ticks right on recycled holders, whose box still shows
        // the previous row's state.
        if (map != null && map.containsKey(position)) {
            holder.cb_choose.setChecked(true);
        } else {
            holder.cb_choose.setChecked(false);
        }
//        为删除添加防暴力点击
        RxView.clicks(holder.btn_del)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst lets only the first tap in each one-second window through, so
                    // a quick double tap sends one delete request.
                    @Override
                    public void call(Void aVoid) {
                        // Without a delete listener, the tap only shows a toast.
                        if (deleteListener == null) {
                            ToastUtil.showMsg_By_String(context, "listener为空", Toast.LENGTH_SHORT);
                        } else {
                            // The position is the one captured when the row was bound.
                            deleteListener.onDeleteClick(gongShiBean.getResults().get(position).getID(), position);
                        }
                    }

                });
        // btn_save is looked up only in the phone flavour (see GongShiHolder), so the save wiring
        // is limited to that flavour too.
        if (BuildConfig.FLAVOR.equals("phone")) {
//        为保存添加防暴力点击
            RxView.clicks(holder.btn_save)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Name and unit come from the decoded text views, trimmed, while the
                            // formula body is passed straight from the bean. saveListener must be
                            // set in the phone flavour.
                            saveListener.onSaveClick(gongShiBean.getResults().get(position).getID(), position
                                    , holder.tvGongShiName.getText().toString().trim(), holder.tvUnit.getText().toString().trim(),
                                    gongShiBean.getResults().get(position).getGongshi());

                        }
                    });
        }
    }

    public void setDatas(GongShiBean gongShiBean) {
        // No notify call is made, so the caller must redraw or set the bean before the list is
        // first attached.
        this.gongShiBean = gongShiBean;

    }

    /**
     * 获取选中的公式
     */
    public List<GongShiBean.ResultsBean> getCheckData() {
        // Returns the live list, so later ticks and removals show up in it.
        return checkData;
    }

    /**
     * 删除公式
     */
    public void removeData(int position) {
        // After notifyItemRemoved, a full rebind gives every later row a click handler bound to
        // its shifted position. The ticks shift with the rows, and a deleted bean is unticked.
        checkData.remove(gongShiBean.getResults().get(position));
        // For example, with ticks at {1, 3, 5} and position 3 removed, the new map holds {1, 4}: 1
        // stays, 3 is dropped and 5 becomes 4.
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getKey() != position) {
                shifted.put(entry.getKey() > position ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
            }
        }
        map = shifted;
        // The bean's own result list is changed in place, so any other holder of it sees the
        // removal.
        gongShiBean.getResults().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // gongShiBean itself must be non-null; only a null result list yields zero.
        return gongShiBean.getResults() == null ? 0 : gongShiBean.getResults().size();
    }

    class GongShiHolder extends RecyclerView.ViewHolder {
        private TextView tvGongShi, tvGongShiName, tvUnit;
        private Button btn_del, btn_save;
        private CheckBox cb_choose;
        private LinearLayout ll_gongshi_item;

        public GongShiHolder(View itemView) {
            super(itemView);
            btn_del = itemView.findViewById(R.id.btn_del);
            cb_choose = itemView.findViewById(R.id.cb_choose);
            tvGongShiName = itemView.findViewById(R.id.tv_gongshiname);
            tvGongShi = itemView.findViewById(R.id.tv_gongshi);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            // In other flavours btn_save stays null, and binding touches it only in the phone
            // flavour.
            if (BuildConfig.FLAVOR.equals("phone")) {
                btn_save = itemView.findViewById(R.id.btn_save);
            }
            ll_gongshi_item = itemView.findViewById(R.id.ll_gongshi_item);
        }
    }

    private OnItemClickListener listener;
    private OnDeleteClickListener deleteListener;
    private OnSaveClickListener saveListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setSaveClickListener(OnSaveClickListener listener) {
        this.saveListener = listener;
    }

    public interface OnItemClickListener {
        void onGongShiItemClick(int position, Object object);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(String ID, int position);
    }

    public interface OnSaveClickListener {
        void onSaveClick(String ID, int position, String gongShiName, String unit, String gongshi);
    }


}

package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.view.treeview.Node;

// SKELETON(issue 7): replaced by the move-target folder tree.
public class MoveMyDataFragment extends BaseFragment {
    private OnClickListenser onClickListenser;

    public static MoveMyDataFragment newInstance(Bundle bundle) {
        MoveMyDataFragment fragment = new MoveMyDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListenser(OnClickListenser onClickListenser) {
        this.onClickListenser = onClickListenser;
    }

    public interface OnClickListenser {
        void onClick(Node node);
    }
}

package cn.bravidor.www.nggf.ui.Activity.v2;

import cn.bravidor.www.nggf.base.SimpleActivity;

// SKELETON(issue 9): replaced by the hot news screen.
public class PsSimpleActivity extends SimpleActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void _init() {
    }
}

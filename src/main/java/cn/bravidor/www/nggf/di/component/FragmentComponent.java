/*
 * Lists the four fragment types a FragmentComponent can fill; it depends on AppComponent, so
 * bindings that AppComponent exposes, such as getDbHelper(), are available to these fragments, and
 * the component carries FragmentScope.
 */
package cn.bravidor.www.nggf.di.component;

import cn.bravidor.www.nggf.di.scope.FragmentScope;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.FirstMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.HotNewListFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMyDataFragment;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {
    void inject(DataMainFragment dataMainFragment);

    void inject(FirstMenuFragment firstMenuFragment);

    void inject(SearchMyDataFragment searchMyDataFragment);

    void inject(HotNewListFragment hotNewListFragment);
}

/*
 * Activity-scoped Dagger component that takes its bindings from AppComponent and injects
 * presenters into InitActivity, LoginActivity, HomeActivityPhone and DataChooseSecondActivity; as
 * a dependent component it may use only what AppComponent's getters expose.
 */
package cn.bravidor.www.nggf.di.component;

import cn.bravidor.www.nggf.di.scope.ActivityScope;
import cn.bravidor.www.nggf.ui.Activity.DataChooseSecondActivity;
import cn.bravidor.www.nggf.ui.Activity.InitActivity;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {
    void inject(InitActivity initActivity);

    void inject(LoginActivity loginActivity);

    void inject(HomeActivityPhone homeActivityPhone);

    void inject(DataChooseSecondActivity dataChooseSecondActivity);
}

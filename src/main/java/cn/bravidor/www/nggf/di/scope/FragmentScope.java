/*
 * Declares a runtime-retained javax.inject scope annotation, used here on FragmentComponent.
 */
package cn.bravidor.www.nggf.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}

/*
 * Callbacks every view offers its presenter: errors, next-screen navigation and a loading dialog.
 */
package cn.bravidor.www.nggf.base;

public interface BaseView {
    void showErrorMsg(String msg);

    void jump2NextAc(boolean logout);

    void showInitDialog();

    void showInitDialog(String msg);

    void hideInitDialog();
}

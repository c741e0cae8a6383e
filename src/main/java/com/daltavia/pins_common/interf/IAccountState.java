/*
 * Callback contract for account changes: a login that carries a type string, and a logout.
 */
package com.daltavia.pins_common.interf;

public interface IAccountState {

    void onUserLogin(String type);

    void onUserLogout();
}

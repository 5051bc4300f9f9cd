// Stand-in for the unserved KProgressHUD library (com.kaopiz.kprogresshud): the app only declares a
// progress HUD and dismisses it (nothing in it shows one), so dismissing is all this holds.
package com.kaopiz.kprogresshud;

public class KProgressHUD {

    public void dismiss() {
    }
}

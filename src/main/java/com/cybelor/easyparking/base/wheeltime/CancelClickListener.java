/*
 * Click handler for the action sheet's cancel text; it dismisses its builder's dialog, which
 * build() must already have created.
 */
package com.cybelor.easyparking.base.wheeltime;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActionSheetBuilder owner;

    CancelClickListener(ActionSheetBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}

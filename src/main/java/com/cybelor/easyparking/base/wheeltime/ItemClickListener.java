/*
 * Click handler that ActionSheetBuilder creates for each row: it passes the row's 1-based position
 * to that row's callback, then dismisses the sheet.
 */
package com.cybelor.easyparking.base.wheeltime;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ActionSheetBuilder owner;
    final ActionSheetBuilder.OnSheetItemClickListener listener;
    final int position;

    ItemClickListener(ActionSheetBuilder owner, ActionSheetBuilder.OnSheetItemClickListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position);
        owner.dialog.dismiss();
    }

}

/*
 * Empties the registration password field; that text change makes RegisterActivity.onTextChanged
 * hide the clear button again.
 */
package com.cybelor.easyparking.user.activity;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

    final RegisterActivity activity;
    
    ClearInputListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }
}

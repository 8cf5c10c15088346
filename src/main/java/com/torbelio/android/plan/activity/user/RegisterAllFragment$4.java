package com.torbelio.android.plan.activity.user;

import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.bean.MobileCode;

/**
 * Switches the pager to the phone page and fills in the area code and number, with the cursor at
 * the end.
 */
final class RegisterAllFragment$4 implements Runnable {
    final RegisterAllFragment this$0;
    final MobileCode val$mobileCode;
    final String val$phoneNumber;

    RegisterAllFragment$4(RegisterAllFragment fragment, String str, MobileCode mobileCode) {
        this.this$0 = fragment;
        this.val$phoneNumber = str;
        this.val$mobileCode = mobileCode;
    }


    @Override
    public void run() {
        this.this$0.vpContent.setCurrentItem(0, true);

      // The cast holds because page 0 is always built by RegisterPhoneFragment.newInstance.
      RegisterPhoneFragment phoneFragment = (RegisterPhoneFragment) this.this$0.phoneFragment;
      String phoneNumber = this.val$phoneNumber;
      phoneFragment.mobileCode = this.val$mobileCode;
      phoneFragment.tvAreaCode.setText(phoneFragment.mobileCode.getCodeDisplay());
      // filterNull keeps a null number from reaching the field, and the selection then uses the
      // resulting text length.
      phoneFragment.etPhoneNumber.setText(StringUtils.filterNull(phoneNumber));
      phoneFragment.etPhoneNumber.setSelection(phoneFragment.etPhoneNumber.getText().toString().length());
    }
}

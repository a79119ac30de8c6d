// Stand-in for the billing SDK's payment callback.
package com.tormerex.sdk;

import com.tormerex.sdk.payment.model.SohaPaymentResult;

public interface PaymentCallback {
    void onSuccess(SohaPaymentResult result);

    void onError();

    void onCancel();
}

// Stand-in for the billing SDK's payment result; the billing stand-in never pays, so none is made.
package com.tormerex.sdk.payment.model;

public class SohaPaymentResult {
}

// Stand-in for the account SDK's product to pay for (the SDK is not to be had here): the stand-in
// pay screen answers unpaid whatever the product, so it carries nothing.
package com.ixnevio.sdk.entity;

import java.io.Serializable;

public class Product implements Serializable {
	private static final long serialVersionUID = 1L;
}

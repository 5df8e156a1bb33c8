/*
 * Same parsing as OrderInfoResult, with the return type narrowed so chained calls keep the
 * subclass.
 */
package com.alritra.gamesdk.pay.model.response;

public class OrderInfoResult4WX extends OrderInfoResult {
    @Override
    public OrderInfoResult4WX parse(String json) {
        super.parse(json);
        return this;
    }
}

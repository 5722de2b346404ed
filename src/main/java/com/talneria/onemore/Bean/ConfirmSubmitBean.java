/*
 * Holds one goods line, meaning goods id, SKU id, count and price, and unlike the response beans
 * here it has no code, message or data envelope.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class ConfirmSubmitBean implements Serializable {

    public double goodsPrice;
    public int goodsSkuId;
    public int goodsId;
    public int goodsCount;

}

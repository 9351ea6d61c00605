package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's order, which is not served.
 */
public class OrderInfo {
  private String cpOrderID;
  private String goodsID;
  private String goodsName;
  private String goodsDesc;
  private int count;
  private double amount;
  private String extrasParams;

  public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
  public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
  public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
  public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
  public void setCount(int count) { this.count = count; }
  public void setAmount(double amount) { this.amount = amount; }
  public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

  public String getCpOrderID() { return cpOrderID; }
  public String getExtrasParams() { return extrasParams; }

  @Override
  public String toString() {
    return "OrderInfo{cpOrderID=" + cpOrderID + ", goodsID=" + goodsID + ", goodsName=" + goodsName
        + ", goodsDesc=" + goodsDesc + ", count=" + count + ", amount=" + amount
        + ", extrasParams=" + extrasParams + "}";
  }
}

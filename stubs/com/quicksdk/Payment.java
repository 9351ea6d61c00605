package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for QuickSDK's billing, which is not here: an order is unpaid (onFailed) unless a
 * test's own call to markPaid has marked it paid.
 */
public class Payment {
  private static final Payment INSTANCE = new Payment();

  private final Set<String> paidOrders = new HashSet<String>();

  public static Payment getInstance() {
    return INSTANCE;
  }

  /** For tests only: the order with this cpOrderID is paid when it next reaches pay. */
  public void markPaid(String cpOrderID) {
    paidOrders.add(cpOrderID);
  }

  public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
    String cpOrderID = order.getCpOrderID();
    if (paidOrders.remove(cpOrderID)) {
      QuickSDK.getInstance().payNotifier.onSuccess("quick-" + cpOrderID, cpOrderID, order.getExtrasParams());
    } else {
      QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "order not paid", "");
    }
  }
}

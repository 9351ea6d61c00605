/*
 * Holds the resultStatus and result strings read from a raw result map; with a null map, or with
 * either key absent, the matching field stays null.
 */
package com.caltebex.channel.tortatix;

import java.util.Map;

/**
 * A payment result posted to Core's mHandler as a map of "resultStatus" and "result".
 */
public class PayResult {
  private String resultStatus;
  private String result;

  public PayResult(Map<String, String> rawResult) {
    if (rawResult == null) {
      return;
    }
    resultStatus = rawResult.get("resultStatus");
    result = rawResult.get("result");
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getResult() {
    return result;
  }
}

package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's sign-in service, which is not here: login fails unless a test's own
 * call to signIn has signed an account in; logout signs it out and answers success;
 * setGameRoleInfo keeps the role it was given.
 */
public class User {
  private static final User INSTANCE = new User();

  private UserInfo signedIn;
  private GameRoleInfo gameRoleInfo;
  private boolean createRole;

  public static User getInstance() {
    return INSTANCE;
  }

  /** For tests only: the account the next login answers with. */
  public void signIn(UserInfo userInfo) {
    signedIn = userInfo;
  }

  public void login(Activity activity) {
    if (signedIn == null) {
      QuickSDK.getInstance().loginNotifier.onFailed("no account signed in", "");
    } else {
      QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
    }
  }

  public void logout(Activity activity) {
    signedIn = null;
    QuickSDK.getInstance().logoutNotifier.onSuccess();
  }

  public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
    gameRoleInfo = roleInfo;
    createRole = isCreateRole;
  }

  public GameRoleInfo getGameRoleInfo() {
    return gameRoleInfo;
  }

  public boolean isCreateRole() {
    return createRole;
  }
}

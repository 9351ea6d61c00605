package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's role record, which is not served: it keeps what it is given.
 */
public class GameRoleInfo {
  private String serverID, serverName, gameRoleName, gameRoleID, gameBalance, vipLevel, gameUserLevel;
  private String partyName, roleCreateTime, partyId, gameRoleGender, gameRolePower, partyRoleId;
  private String partyRoleName, professionId, profession, friendlist;

  public void setServerID(String v) { serverID = v; }
  public void setServerName(String v) { serverName = v; }
  public void setGameRoleName(String v) { gameRoleName = v; }
  public void setGameRoleID(String v) { gameRoleID = v; }
  public void setGameBalance(String v) { gameBalance = v; }
  public void setVipLevel(String v) { vipLevel = v; }
  public void setGameUserLevel(String v) { gameUserLevel = v; }
  public void setPartyName(String v) { partyName = v; }
  public void setRoleCreateTime(String v) { roleCreateTime = v; }
  public void setPartyId(String v) { partyId = v; }
  public void setGameRoleGender(String v) { gameRoleGender = v; }
  public void setGameRolePower(String v) { gameRolePower = v; }
  public void setPartyRoleId(String v) { partyRoleId = v; }
  public void setPartyRoleName(String v) { partyRoleName = v; }
  public void setProfessionId(String v) { professionId = v; }
  public void setProfession(String v) { profession = v; }
  public void setFriendlist(String v) { friendlist = v; }

  public String getServerID() { return serverID; }
  public String getGameRoleName() { return gameRoleName; }
  public String getGameRoleID() { return gameRoleID; }
  public String getGameUserLevel() { return gameUserLevel; }
  public String getVipLevel() { return vipLevel; }
}

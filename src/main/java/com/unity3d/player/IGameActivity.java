/*
 * Actions the agreement page's script can trigger: leave or start the game.
 */
package com.unity3d.player;

public interface IGameActivity {
  void ExitGame();
  void StartGame();
}

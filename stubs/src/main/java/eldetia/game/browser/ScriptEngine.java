/*
 * Stand-in for the game engine's script entry. The engine that runs the game's script is not in
 * this project; this class only logs each line of script that it is handed.
 */
package eldetia.game.browser;

import android.util.Log;

public class ScriptEngine {

	public static void runScript(String script) {
		Log.i("ScriptEngine", script);
	}
}

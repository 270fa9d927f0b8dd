// Stand-in for the game engine's Nachricht, not the engine itself: one number a teammate said.
package melog.skript;

public class Nachricht {
	public final int nachricht;

	Nachricht(int nachricht) {
		this.nachricht = nachricht;
	}
}

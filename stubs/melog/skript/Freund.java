// Stand-in for the game engine's Freund, not the engine itself: a teammate that can be told things.
package melog.skript;

public class Freund {
	public final int typ;
	final Ich knecht;

	public Freund(Ich knecht) {
		this.knecht = knecht;
		typ = knecht.typ;
	}
}
